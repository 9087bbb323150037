/*
 * Discards payloads: publishing only writes an info log line made of a fixed prefix followed by
 * the telemetry's name, and the payload is never read or sent.
 */
package com.peltara.newsroom.telemetry.publisher.none;

import com.peltara.newsroom.telemetry.Telemetry;
import com.peltara.newsroom.telemetry.publisher.TelemetryPublisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * NoneType for {@link com.peltara.newsroom.telemetry.publisher.TelemetryPublisher}
 *
 * @param <P> the payload's type
 */
public final class NoneTelemetryPublisher<P> implements TelemetryPublisher<P> {
    public final static Logger logger = LoggerFactory.getLogger(NoneTelemetryPublisher.class);

    @Override
    public final void publish(Telemetry telemetry, P payload) {
        // Any payload, including null, is accepted, but the telemetry must not be null.
        logger.info(new StringBuilder(NativeCore.decode(14820834)).append(telemetry.name()).toString());
    }
}
