/*
 * Interface for storing and reading the stage name and discovery URL. Callers can set them
 * directly or from a proxy code, and can look either one up by proxy code. clear() resets the
 * stored values.
 */
package com.peltara.restclient.proxy;

import app.strings.NativeCore;

public interface NetworkSettingsDatastore {
    static final String PREFS_FILE = null;
    /**
     * As a non-constant field, this runs loadStrings once, when the interface itself is
     * initialized.
     */
    boolean stringsLoaded = loadStrings();

    // Sets up the encoded string table for this interface.
    static boolean loadStrings() {
        NativeCore.load(NetworkSettingsDatastore.class, 466);
        return true;
    }

    void setDiscoveryServiceConfigByCode(DiscoveryProxyMap.ProxyCode proxyCode);

    void setStageName(String stageName);

    void setDiscoveryUrl(String discoveryUrl);

    String getStageName();

    String getStageNameByCode(DiscoveryProxyMap.ProxyCode proxyCode);

    String getDiscoveryUrl();

    String getDiscoveryUrlByCode(DiscoveryProxyMap.ProxyCode proxyCode);

    void clear();
}
