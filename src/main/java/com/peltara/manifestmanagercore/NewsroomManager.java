package com.peltara.manifestmanagercore;

import com.peltara.newsroom.NewsroomService;

/**
 * Starts and stops the telemetry newsroom that collects the manifests.
 */
public interface NewsroomManager {

    void initialize();

    void teardown();

    /** The running newsroom, or null before {@link #initialize()} and after {@link #teardown()}. */
    NewsroomService getNewsroomService();

    /** Refreshes the newsroom's package profiles whenever a package is added, replaced or removed. */
    void registerApkListener();

    void unregisterApkListener();
}
