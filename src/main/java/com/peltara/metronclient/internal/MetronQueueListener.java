package com.peltara.metronclient.internal;

import com.peltara.metronclient.MetronRestEvent;
import com.peltara.metronclient.MetronRestEventListener;
import com.peltara.persistentqueue.PersistentQueueRestEventListener;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;

import java.util.Set;

/** Passes each response of a Metron queue on to the Metron rest event listeners. */
public final class MetronQueueListener implements PersistentQueueRestEventListener {
    public final Set<MetronRestEventListener> listeners;

    public MetronQueueListener(Set<MetronRestEventListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onRestEvent(LookoutRestRequest request, LookoutRestResponse response) {
        MetronRestEvent event = new MetronRestEvent(request, response);
        for (MetronRestEventListener listener : listeners) {
            listener.onRestEvent(event);
        }
    }
}
