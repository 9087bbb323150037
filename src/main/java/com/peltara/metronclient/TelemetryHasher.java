package com.peltara.metronclient;

import com.squareup.wire.Message;

/**
 * Hash of a telemetry message, so that an unchanged message is not sent twice.
 */
public interface TelemetryHasher {

    int getTelemetryHash(Message value);

    /** Whether this hasher has its own hash for messages of the type. */
    boolean isCustomImplFor(Class<? extends Message> type);
}
