package com.peltara.newsroom.telemetry.publisher;

import com.peltara.newsroom.telemetry.Telemetry;

/**
 * Generic interface to enqueue a telemetry
 *
 * @param <P> Payload type that will be given for sending
 */
public interface TelemetryPublisher<P> {

    /**
     * Takes this payload and telemetry and enqueue for sending
     *
     * @param telemetry the telemetry to send
     * @param payload the payload
     */
    void publish(Telemetry telemetry, P payload);
}
