package com.peltara.newsroom.investigation;

import java.io.IOException;

/**
 * Describes the methods required for implementing a serializer for Profiles
 *
 * @param <T> the type of profile to be serialized
 */
public interface IProfileSerializer<T> {

    byte[] serialize(T profile) throws IProfileSerializer.SerializationException;

    T deserialize(byte[] bytes) throws IProfileSerializer.SerializationException;

    /**
     * Utility class for reporting errors from inside serializer calls
     */
    public final class SerializationException extends IOException {

        /**
         * Wraps a runtime failure from inside a serializer call as a checked IOException, keeping
         * it as the cause.
         */
        public SerializationException(String detailMessage, RuntimeException cause) {
            super(detailMessage, cause);
        }

        /**
         * Wraps any other exception as the cause.
         */
        public SerializationException(Exception e) {
            super(e);
        }
    }
}
