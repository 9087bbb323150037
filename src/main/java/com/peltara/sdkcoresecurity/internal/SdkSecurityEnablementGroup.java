package com.peltara.sdkcoresecurity.internal;

import com.peltara.rootdetectioncore.RootDetectionConfigProvider;

/**
 * Which security features the SDK's mode enables.
 */
public interface SdkSecurityEnablementGroup {

    RootDetectionConfigProvider.ClientDetectionType getClientDetectionType();

    boolean shouldEnableLocalRootDetectionThreatGeneration();

    boolean shouldEnableInstallDetectionServices();

    boolean shouldFetchDeviceConfig();

    boolean shouldSchedulePeriodicRootDetection();

    boolean shouldEnableFileSecurity();

    boolean shouldEnableUsbStateReceiver();

    boolean shouldReportMonitorResponse();

    boolean shouldEnableBinaryManifestCollection();

    boolean shouldPerformPingCheckin();

    boolean shouldPerformThreatSync();

    boolean shouldSendManifestTelemetry();

    boolean shouldEnableFsmBasedRootDetection();

    boolean shouldEnableBinaryAcquisition();

    boolean shouldSendVellaLioTelemetry();
}
