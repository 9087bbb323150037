package com.peltara.manifestsender;

/**
 * Collects and sends the device manifests.
 */
public interface ManifestSender {

    void registerListener(ManifestSenderListener manifestSenderListener);

    void unregisterListener(ManifestSenderListener manifestSenderListener);

    void start(String schema);

    void startAll();

    void stop();
}
