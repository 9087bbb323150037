/*
 * Hashes any Wire message by its encoded bytes. The base class takes the custom route only for an
 * object whose class is exactly Message, but both routes call computeHashCode, so the result is
 * the same either way.
 */
package com.peltara.metronclient.internal;

import com.peltara.metronclient.telemetryhasher.BaseTelemetryHasher;
import com.squareup.wire.Message;

public final class WireMessageTelemetryHasher extends BaseTelemetryHasher<Message> {
    @Override
    public final Class<? extends Message> getGenericParamType() {
        return Message.class;
    }

    @Override
    public final int computeCustomHashCode(Message message) {
        return computeHashCode(message);
    }

    @Override
    public final boolean isCustomImplFor(Class<? extends Message> type) {
        return true;
    }
}
