/*
 * Converts ApkProfile objects to and from UTF-8 JSON bytes with Gson, wrapping Gson failures in
 * SerializationException.
 */
package com.peltara.newsroom.investigation.apk;

import com.peltara.newsroom.investigation.IProfileSerializer;

import java.nio.charset.Charset;

import com.google.gson.JsonIOException;

import app.strings.H_2;

/**
 * Profile serializer for APK Profiles.
 */
public final class ApkProfileSerializer implements IProfileSerializer {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    public final com.google.gson.Gson mapper = new com.google.gson.Gson();

    /**
     * Serialize an ApkProfile object to JSON bytes in UTF8 format.
     *
     * @param profile ApkProfile object
     * @return serialized json bytes
     */
    @Override
    public byte[] serialize(Object profile) throws SerializationException {
        try {
            // The cast throws ClassCastException for anything other than an ApkProfile, and that
            // exception is not caught here.
            final String json = mapper.toJson((ApkProfile)profile);
            return json.getBytes(CHARSET);
        }
        catch (JsonIOException ex) {
            throw new SerializationException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object deserialize(final byte[] bytes) throws SerializationException {
        String json = new String(bytes, CHARSET);
        try {
            return (ApkProfile) mapper.fromJson(json, ApkProfile.class);
        } catch (RuntimeException re) {
            // Any runtime failure while parsing, including malformed JSON, becomes a
            // SerializationException whose message carries the full JSON text.
            throw new SerializationException(H_2.d(1202087789).concat(json), re);
        }
    }

}
