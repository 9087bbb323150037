package com.peltara.newsroom.telemetry.reporter.common;

import com.peltara.newsroom.reporting.PaperDeliveryListener;

import java.net.URI;
import java.util.Map;

/**
 * This class is responsible for registering callbacks for publish events of the telemetries
 *
 * @param <T> the telemetry type handled
 */
public abstract class DeliveryListenerBase<T> implements PaperDeliveryListener<T> {

    /**
     * Callback for publish events
     *
     * @param <T> The type of profile being waited on.
     */
    public interface PublishCallback<T> {
        /**
         * A publish occured for a given {@link T} set of data.
         *
         * @param completed the {@link T} that were published
         */
        void onPublish(Map<URI, T> completed);
    }

    /**
     * Registers a callback to be notified of publish events
     */
    public abstract void register(ReporterPublishCallback callback);
}
