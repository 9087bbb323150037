package com.peltara.metronclient;

import android.content.Context;

import com.peltara.restclient.LookoutRestClientFactory;

import java.util.Set;

/**
 * Builds a MetronEventSender over the given rest client factory and event listeners.
 */
public class MetronEventSenderFactory {
    public final Context context;
    public final LookoutRestClientFactory restClientFactory;
    public final Set<MetronRestEventListener> listeners;

    public MetronEventSenderFactory(Context context, LookoutRestClientFactory restClientFactory,
                                    Set<MetronRestEventListener> listeners) {
        this.context = context;
        this.restClientFactory = restClientFactory;
        this.listeners = listeners;
    }

    public MetronEventSender create() {
        return new MetronEventSender(context, restClientFactory, listeners);
    }
}
