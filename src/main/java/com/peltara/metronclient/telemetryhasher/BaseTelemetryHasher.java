/*
 * Computes a telemetry hash for a Wire message: subclasses supply a custom hash for one exact
 * message class, and any other message falls back to hashing its encoded protobuf bytes. The
 * fallback reads the static ADAPTER field of the message's class, encodes the message with it and
 * hashes the byte array, so messages with equal encodings get equal hashes.
 */
package com.peltara.metronclient.telemetryhasher;

import com.peltara.metronclient.TelemetryHasher;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.reflect.Field;
import java.util.Arrays;

public abstract class BaseTelemetryHasher<T extends Message> implements TelemetryHasher {

    @Override
    public int getTelemetryHash(Message value) {
        Class<? extends Message> type = getGenericParamType();
        // The class must equal the declared type exactly, so subclasses of that type take the
        // fallback path.
        if (type.equals(value.getClass()) && type.isInstance(value)) {
            return computeCustomHashCode((T) value);
        } else  {
            return computeHashCode(value);
        }
    }

    public abstract Class<? extends Message> getGenericParamType();

    public abstract int computeCustomHashCode(T value);

    public int computeHashCode(Message value) {
        try {
            Field field = value.getClass().getField("ADAPTER");
            ProtoAdapter adapter = (ProtoAdapter)field.get((Object) null);
            byte[] bytes = adapter.encode(value);
            return Arrays.hashCode(bytes);
        } catch (Exception e) {
            // A missing ADAPTER field or a failed encode surfaces here as an unchecked exception.
            throw new RuntimeException("Failed to encode Wire message", e);
        }
    }
}
