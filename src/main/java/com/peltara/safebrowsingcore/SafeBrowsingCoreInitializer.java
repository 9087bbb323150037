package com.peltara.safebrowsingcore;

/**
 * A part of safe browsing that SafeBrowsingCore starts once, off the calling thread.
 */
public interface SafeBrowsingCoreInitializer {

    void initialize();
}
