package com.peltara.persistentqueue.internal.serialize.gson;

import com.peltara.persistentqueue.internal.serialize.SerializationException;
import com.peltara.restclient.LookoutRestRequest;

import com.google.gson.Gson;

import app.strings.NativeCore;

/**
 * Deserializes requests using the given JSON codec.
 */
public final class GsonSerializer {
    public final Gson gson;

    /**
     * Creates a new GsonSerializer.
     *
     * @param gson The codec that does the actual deserialization work.
     */
    public GsonSerializer(final Gson gson) {
        this.gson = gson;
    }

    /**
     * Deserializes the request string back into a {@link LookoutRestRequest}.
     *
     * @param req The string representation of a request.
     * @return A deserialized {@link LookoutRestRequest} based on the given String.
     * @throws SerializationException Throws a {@link SerializationException} in the event of an
     *                                error while performing the deserialization.
     */
    public LookoutRestRequest deserialize(final String req) throws SerializationException {
        // The message is built before the try so the null-result path can attach the raw input;
        // String.valueOf keeps a null input from failing here.
        final String errMsg = NativeCore.d(109465041);
        try {
            // A wrong result type fails the cast here. That ClassCastException is wrapped below
            // like any other failure.
            final LookoutRestRequest request = (LookoutRestRequest) gson.fromJson(req, LookoutRestRequest.class);
            if (request == null) {
                // the codec may return null instead of throwing.
                throw new Exception(errMsg.concat(String.valueOf(req)));
            } else {
                return request;
            }
        } catch (final Exception e) {
            // Every failure leaves as SerializationException with the original as its cause,
            // including the null-result case.
            throw new SerializationException(e);
        }
    }
}
