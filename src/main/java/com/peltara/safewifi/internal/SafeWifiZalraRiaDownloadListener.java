package com.peltara.safewifi.internal;

/**
 * Told when a network security (MiTM) config has been downloaded and stored.
 */
public interface SafeWifiZalraRiaDownloadListener {

    void onZalraRiaDownloaded();
}
