/*
 * Carries the four collaborators of the metron REST path as one object: the persistent request
 * queue, the EventRequestFactory that turns event batches into requests, the client factory and
 * the listener set. All are stored as given, with no null checks or copying, so callers share
 * these objects with it.
 */
package com.peltara.metronclient.internal;

import com.peltara.metronclient.EventRequestFactory;
import com.peltara.metronclient.MetronRestEventListener;
import com.peltara.persistentqueue.PersistentRestRequestQueue;
import com.peltara.restclient.LookoutRestClientFactory;

import java.util.Set;

public final class MetronRestDependencies {
    public final PersistentRestRequestQueue queue;
    public final EventRequestFactory requestFactory;
    public final LookoutRestClientFactory restClientFactory;
    public final Set<MetronRestEventListener> listeners;

    public MetronRestDependencies(
        PersistentRestRequestQueue queue,
        EventRequestFactory requestFactory,
        LookoutRestClientFactory restClientFactory,
        Set<MetronRestEventListener> listeners) {
        this.queue = queue;
        this.requestFactory = requestFactory;
        this.restClientFactory = restClientFactory;
        this.listeners = listeners;
    }
}
