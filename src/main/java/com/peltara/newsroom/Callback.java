package com.peltara.newsroom;

import com.peltara.newsroom.investigation.IProfileSerializer;

import java.net.URI;

/**
 * Where an investigator reports: a profile to store under its URI, or a scheme to deliver again.
 */
public interface Callback<T> {
    void storeProfile(URI key, T value) throws IProfileSerializer.SerializationException;

    void refreshScheme(String scheme);
}
