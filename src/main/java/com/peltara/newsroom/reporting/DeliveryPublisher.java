/*
 * Delivers a map of URI-keyed payloads to the listeners registered under a scheme string. Delivery
 * depends on an enabled flag and on the service's check that the payload class is allowed for that
 * scheme. Closing turns the publisher off and empties the registry, after which publish only logs.
 */
package com.peltara.newsroom.reporting;


import com.peltara.newsroom.NewsroomService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;
import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.strings.NativeCore;

public final class DeliveryPublisher implements Closeable {
    public static final Logger logger = LoggerFactory.getLogger(DeliveryPublisher.class);
    public final NewsroomService service;
    public boolean enabled = true;
    public final ListenerRegistry listeners = new ListenerRegistry();

    public DeliveryPublisher(NewsroomService service) {
        this.service = service;
    }

    /**
     * A disabled publisher logs the scheme and the map values and returns. An enabled one asks the
     * service whether cls is allowed for the scheme and throws ClassCastException if not, then
     * logs and returns when no collection is registered, and otherwise hands the same map to each
     * listener in collection order.
     */
    public final <T> void publish(String text, Map<URI, T> map, Class<T> cls) {
        if (!this.enabled) {
            logger.error(NativeCore.d(1857216132), text, Arrays.toString(map.values().toArray()));
        } else if (!this.service.allowsProfileClassForScheme(text, cls)) {
            throw new ClassCastException(NativeCore.d(105970574) + text + NativeCore.d(1432892464) + cls.getName());
        } else {
            Collection collection = (Collection) this.listeners.listenersByScheme.get(text);
            if (collection == null) {
                logger.error(NativeCore.d(1435880895), text);
                return;
            }
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                PaperDeliveryListener paperDeliveryListener = (PaperDeliveryListener) it.next();
                logger.getClass();
                paperDeliveryListener.onPublish(map);
            }
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.enabled = false;
        this.listeners.listenersByScheme.clear();
    }

    public static final class ListenerRegistry {
        /**
         * Publish casts each value to a Collection and each element to PaperDeliveryListener, so
         * entries must have those types.
         */
        public final HashMap listenersByScheme = new HashMap();
    }
}
