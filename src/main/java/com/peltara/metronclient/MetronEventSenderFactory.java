package com.peltara.metronclient;

import android.content.Context;

import com.peltara.restclient.LookoutRestClientFactory;

import java.util.Set;

/**
 * Builds the host's {@link MetronEventSender} from its context, REST client factory and the
 * listeners of its REST events.
 */
public final class MetronEventSenderFactory {
    public final Context context;
    public final LookoutRestClientFactory restClientFactory;
    public final Set<MetronRestEventListener> restEventListeners;

    public MetronEventSenderFactory(Context context, LookoutRestClientFactory restClientFactory,
            Set<MetronRestEventListener> restEventListeners) {
        this.context = context;
        this.restClientFactory = restClientFactory;
        this.restEventListeners = restEventListeners;
    }

    public MetronEventSender create() {
        return new MetronEventSender(context, restClientFactory, restEventListeners);
    }
}
