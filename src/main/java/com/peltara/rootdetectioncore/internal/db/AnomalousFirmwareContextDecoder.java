/*
 * Turns stored bytes back into an AnomalousFirmwareEvent.Context using the message type's ADAPTER.
 */
package com.peltara.rootdetectioncore.internal.db;

import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;

import app.strings.NativeCore;

public final class AnomalousFirmwareContextDecoder {
    public static final Logger logger = LoggerFactory.getLogger(AnomalousFirmwareContextDecoder.class);

    public static AnomalousFirmwareEvent.Context decodeContext(byte[] encodedFirmwareContext) {
        try {
            return AnomalousFirmwareEvent.Context.ADAPTER.decode(encodedFirmwareContext);
        } catch (IOException e) {
            logger.error(NativeCore.decode(1201137017), e);
            // Undecodable bytes are logged and replaced by a Context built with defaults, so
            // callers get a value instead of an exception.
            return new AnomalousFirmwareEvent.Context.Builder().build();
        }
    }
}
