package com.peltara.safebrowsingcore;

/**
 * Decides whether a looked-up domain is blocked outright.
 */
public interface BlockingProvider {
    boolean shouldBlock(String domain);
}
