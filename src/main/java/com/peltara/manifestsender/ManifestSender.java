package com.peltara.manifestsender;

import com.peltara.newsroom.NewsroomService;

/**
 * Collects and sends the device manifests.
 */
public interface ManifestSender {

    void registerListener(ManifestSenderListener manifestSenderListener);

    void unregisterListener(ManifestSenderListener manifestSenderListener);

    void start(String schema);

    void startAll();

    void stop();

    /** The newsroom that collects the manifests while it runs, else null. */
    NewsroomService getNewsroomService();
}
