package com.peltara.safebrowsingcore;

/**
 * The application name sent as the user agent of safe browsing requests.
 */
public interface SafeBrowsingApplicationNameProvider {
    String getApplicationName();
}
