package com.peltara.newsroom.telemetry.reporter.configuration;

import com.peltara.newsroom.telemetry.reporter.common.DeliveryListenerBase;
import com.peltara.newsroom.telemetry.reporter.common.ReporterPublishCallback;

import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.strings.NativeCore;

/**
 * This class is responsible for registering for publish events and notifies
 * the {@link ReporterPublishCallback} about it.
 */
public final class ConfigurationDeliveryListener extends DeliveryListenerBase<ConfigurationProfile> {
    public static final ConfigurationDeliveryListener INSTANCE = new ConfigurationDeliveryListener();
    /**
     * Static and concurrent, so it is shared by all instances and can be iterated while callbacks
     * register.
     */
    public static final Set<PublishCallback<ConfigurationProfile>> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<>());

    @Override
    public final void register(ReporterPublishCallback callback) {
        // Set semantics: registering the same callback twice keeps one entry.
        listeners.add((PublishCallback) callback);
    }

    @Override
    public final String[] getRegisteredSchemes() {
        return new String[] { NativeCore.decode(933343063) };
    }

    @Override
    public final void onPublish(Map<URI, ConfigurationProfile> completed) {
        // All registered listeners get updated for each publication update.  Callbacks
        // are then discarded from the list until they register again.
        Iterator<PublishCallback<ConfigurationProfile>> it = listeners.iterator();
        // The iterator is weakly consistent, so callbacks registered during this loop may or may
        // not be notified. If a callback throws, it and the remaining ones stay registered.
        while (it.hasNext()) {
            it.next().onPublish(completed);
            it.remove();
        }
    }
}
