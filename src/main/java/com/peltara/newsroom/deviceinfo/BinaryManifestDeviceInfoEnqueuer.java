package com.peltara.newsroom.deviceinfo;

import com.peltara.bluffdale.messages.types.BinaryManifest;

/**
 * Where PresenceListener's publisher queues each binary manifest of installed packages, then has
 * the queue sent; the host that builds the listener hands it in.
 */
public interface BinaryManifestDeviceInfoEnqueuer {

    void enqueueDeviceInfo(BinaryManifest binaryManifest);

    void processQueue();
}
