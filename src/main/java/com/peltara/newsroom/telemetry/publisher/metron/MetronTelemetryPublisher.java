/*
 * Forwards telemetry payloads to the Metron event sender taken from the component registry, and
 * sends only payloads that are Wire messages. The telemetry argument plays no part in sending. Any
 * other payload type is dropped and logged as an error with its class name.
 */
package com.peltara.newsroom.telemetry.publisher.metron;

import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.newsroom.telemetry.Telemetry;
import com.peltara.newsroom.telemetry.publisher.TelemetryPublisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.squareup.wire.Message;

import app.strings.NativeCore;

/**
 * Metron implementation of a {@link TelemetryPublisher}
 *
 * @param <P> Payload type being sent
 */
public final class MetronTelemetryPublisher<P> implements TelemetryPublisher<P> {
    public final static Logger logger = LoggerFactory.getLogger(MetronTelemetryPublisher.class);

    /**
     * The sender is looked up once per publisher instance, at construction.
     */
    public final MetronEventSender eventSender =
            Components.from(MetronSenderComponent.class).metronEventSender();

    public MetronTelemetryPublisher() {
    }

    @Override
    public final void publish(Telemetry telemetry, P payload) {
        // Checking the runtime class lets subclasses of Message pass. A null payload throws
        // NullPointerException at getClass().
        if (Message.class.isAssignableFrom(payload.getClass())) {
            eventSender.send((Message) payload);
        } else {
            logger.error(NativeCore.decode(878419781), payload.getClass().getCanonicalName());
        }
    }
}
