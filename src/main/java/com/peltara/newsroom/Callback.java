package com.peltara.newsroom;

import java.net.URI;

/**
 * Where an investigator reports: a profile to store under its URI, or a scheme to deliver again.
 */
public interface Callback<T> {
    void storeProfile(URI key, T value);

    void refreshScheme(String scheme);
}
