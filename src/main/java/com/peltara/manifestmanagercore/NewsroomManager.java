package com.peltara.manifestmanagercore;

/**
 * Starts and stops the telemetry newsroom that collects the manifests.
 */
public interface NewsroomManager {

    void initialize();

    void teardown();
}
