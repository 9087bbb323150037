package com.peltara.persistentqueue.internal.listener;

import app.parcel.StringUtils2;

import com.peltara.persistentqueue.PersistentQueueRestEventListener;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;

/**
 * A class to manage the persistence queue event listeners. Each listener is keyed by the request
 * tag.
 */
public class PersistentQueueEventListenerMap {
    /**
     * Static, so every instance shares one map, and a listener registered through any instance is
     * seen by all of them.
     */
    public final static HashMap<String, PersistentQueueRestEventListener> listeners =
            new HashMap<>();
    public final Logger logger;

    public PersistentQueueEventListenerMap() {
        this.logger = LoggerFactory.getLogger(PersistentQueueEventListenerMap.class);
    }

    public void onRestEvent(
            String tag, LookoutRestRequest request, LookoutRestResponse response) {
        // A tag with no entry is ignored. registerListener never stores an empty or null tag, so
        // those tags always find nothing.
        final PersistentQueueRestEventListener listener = listeners.get(tag);
        if (listener != null) {
            listener.onRestEvent(request, response);
        }
    }

    /**
     * Adds a mapping from the specified tag to the listener. If this tag already exists in the map,
     * it will be replaced.
     *
     * @param tag The identifying tag for the listener.
     * @param listener The listener.
     */
    public void registerListener(
            String tag, PersistentQueueRestEventListener listener) {
        // Rejected entries are only logged, and any existing mapping for the tag is left in place.
        if (StringUtils2.isEmpty(tag) || listener == null) {
            logger.warn("[PersistentQueueEventListenerMap] Trying to add a null entry to listener list");
            return;
        }
        listeners.put(tag, listener);
    }
}
