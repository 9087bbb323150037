package com.peltara.safebrowsingcore;

/**
 * Told of each URL that safe browsing finds unsafe.
 */
public interface UnsafeUrlListener {
    void onUnsafeUrlDetected(CategorizedUrl categorizedUrl);
}
