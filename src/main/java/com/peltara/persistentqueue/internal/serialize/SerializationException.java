package com.peltara.persistentqueue.internal.serialize;

import app.strings.NativeCore;

/**
 * Represents an exception that occurred during serialization and/or deserialization of a {@link
 * com.peltara.restclient.LookoutRestRequest}.
 */
public final class SerializationException extends Exception {

    /**
     * The message is fixed; detail about the failure comes only from the wrapped cause.
     */
    public SerializationException(final Exception e) {
        super(NativeCore.d(1837838567), e);
    }
}
