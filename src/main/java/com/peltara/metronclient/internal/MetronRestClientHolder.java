/*
 * Groups the caller's REST client factory and listener set with a MetronEventQueue that the holder
 * creates itself from the Android context. Each holder gets its own new queue, while the factory
 * and the listeners are kept as the same objects that were passed in.
 */
package com.peltara.metronclient.internal;

import android.content.Context;

import com.peltara.metronclient.MetronEventQueue;
import com.peltara.metronclient.MetronRestEventListener;
import com.peltara.restclient.LookoutRestClientFactory;

import java.util.Set;

public final class MetronRestClientHolder {

    public final MetronEventQueue queue;
    public final LookoutRestClientFactory restClientFactory;
    public final Set<MetronRestEventListener> listeners;

    public MetronRestClientHolder(
        Context androidContext,
        LookoutRestClientFactory factory,
        Set<MetronRestEventListener> listeners ) {
        this.queue = new MetronEventQueue(androidContext);
        this.restClientFactory = factory;
        this.listeners = listeners;
    }
}
