package com.peltara.newsroom.telemetry.reporter.libraries;

import com.peltara.newsroom.telemetry.reporter.common.DeliveryListenerBase;
import com.peltara.newsroom.telemetry.reporter.common.ReporterPublishCallback;

import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.strings.H_2;

/**
 * One shared instance. Callbacks are held in a concurrent set so register and onPublish may run on
 * different threads.
 */
public final class LoadedLibraryPublisher extends DeliveryListenerBase<LoadedLibraryProfile> {

    public static final LoadedLibraryPublisher instance = new LoadedLibraryPublisher();
    public static final Set<PublishCallback<LoadedLibraryProfile>> listeners = Collections.newSetFromMap(
            new ConcurrentHashMap<PublishCallback<LoadedLibraryProfile>, Boolean>());

    @Override
    public void register(ReporterPublishCallback callback) {
        //noinspection unchecked
        listeners.add((PublishCallback) callback);
    }

    @Override
    public void onPublish(Map<URI, LoadedLibraryProfile> map) {
        // Each callback is notified once and then dropped, so one that wants later publishes must
        // register again. Removing from the concurrent set while iterating does not throw
        // ConcurrentModificationException.
        for (PublishCallback<LoadedLibraryProfile> l : listeners) {
            l.onPublish(map);
            listeners.remove(l);
        }
    }

    @Override
    public String[] getRegisteredSchemes() {
        return new String[]{ H_2.d(665407214) };
    }
}
