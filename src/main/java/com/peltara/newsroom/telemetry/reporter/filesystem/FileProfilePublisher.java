/*
 * Singleton delivery listener for file profiles: callbacks join a shared concurrent set through
 * register, and a published batch of profiles keyed by URI goes to every callback the iterator
 * reaches, each being dropped right after, so a callback hears one batch unless it registers
 * again.
 */
package com.peltara.newsroom.telemetry.reporter.filesystem;

import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.strings.H_2;

import com.peltara.newsroom.telemetry.reporter.common.DeliveryListenerBase;
import com.peltara.newsroom.telemetry.reporter.common.ReporterPublishCallback;

public final class FileProfilePublisher extends DeliveryListenerBase<FileProfile> {
    public static final FileProfilePublisher INSTANCE = new FileProfilePublisher();
    /**
     * Backed by a concurrent map, so register may run while onPublish iterates; the weakly
     * consistent iterator may or may not reach a callback added mid-iteration.
     */
    public static final Set<PublishCallback<FileProfile>> LISTENERS =
            Collections.newSetFromMap(new ConcurrentHashMap<PublishCallback<FileProfile>, Boolean>());


    @Override
    public final String[] getRegisteredSchemes() {
        return new String[]{ H_2.d(393545268)};
    }

    @Override
    public final void onPublish(Map<URI, FileProfile> publishedSet) {
        Iterator<PublishCallback<FileProfile>> iterator = LISTENERS.iterator();
        while (iterator.hasNext()) {
            // each listener is notified once and then unregistered
            iterator.next().onPublish(publishedSet);
            iterator.remove();
        }
    }

    @Override
    public final void register(ReporterPublishCallback listener) {
        LISTENERS.add((PublishCallback) listener);
    }
}
