package com.peltara.rootdetectioncore;

/**
 * The host's root detection settings: how detections reach the cloud, and whether monitor
 * responses and local threats are generated.
 */
public interface RootDetectionConfigProvider {

    ClientDetectionType getClientDetectionType();

    boolean shouldReportMonitorResponse();

    boolean shouldEnableLocalThreatGeneration();

    enum ClientDetectionType {
        HYBRID,
        STREAMING,
        SNAPSHOT
    }
}
