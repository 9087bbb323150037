/*
 * Turns the SDK mode, read once at construction, into on/off answers for each optional security
 * feature. ENTERPRISE enables every feature, with binary acquisition further gated by the privacy
 * controls. CONSUMER_SECURITY enables install detection, file security, the USB state receiver,
 * monitor response reporting and FSM-based root detection. APP_DEFENSE gets only install
 * detection, and any other mode gets none of them. The root detection style is chosen by the same
 * mode.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.model.PrivacyControlsConfig;
import com.peltara.rootdetectioncore.RootDetectionConfigProvider;
import com.peltara.sdkcoresecurity.CoreSecurityComponent;

public final class SdkEnablementPolicy implements SdkSecurityEnablementGroup {

    public final SdkMode sdkMode;
    public final PrivacyControlsConfig privacyControlsConfig;

    public SdkEnablementPolicy() {
        // The mode is captured here and never re-read, so a mode change only takes effect in a new
        // instance.
        sdkMode = Components.from(CoreSecurityComponent.class).sdkMode();
        privacyControlsConfig = new PrivacyControlsConfig();
    }

    @Override
    public final RootDetectionConfigProvider.ClientDetectionType getClientDetectionType() {
        // For example, ENTERPRISE yields HYBRID, CONSUMER_SECURITY yields STREAMING, and
        // APP_DEFENSE or any other mode falls to SNAPSHOT; a null mode makes this switch throw
        // NullPointerException.
        switch (sdkMode) {
            case ENTERPRISE:
                return RootDetectionConfigProvider.ClientDetectionType.HYBRID;
            case CONSUMER_SECURITY:
                return RootDetectionConfigProvider.ClientDetectionType.STREAMING;
            default:
                return RootDetectionConfigProvider.ClientDetectionType.SNAPSHOT;
        }
    }

    @Override
    public final boolean shouldEnableLocalRootDetectionThreatGeneration() {
        return sdkMode == SdkMode.ENTERPRISE;
    }

    @Override
    public final boolean shouldEnableInstallDetectionServices() {
        // Calling equals on the constant returns false rather than throwing when the mode is null.
        return SdkMode.CONSUMER_SECURITY.equals(sdkMode) ||
            SdkMode.ENTERPRISE.equals(sdkMode) ||
            SdkMode.APP_DEFENSE.equals(sdkMode);

    }

    @Override
    public final boolean shouldFetchDeviceConfig() {
        return sdkMode == SdkMode.ENTERPRISE;
    }

    @Override
    public final boolean shouldSchedulePeriodicRootDetection() {
        return sdkMode == SdkMode.ENTERPRISE;
    }

    @Override
    public final boolean shouldEnableFileSecurity() {
        return sdkMode == SdkMode.ENTERPRISE || sdkMode == SdkMode.CONSUMER_SECURITY;
    }

    @Override
    public final boolean shouldEnableUsbStateReceiver() {
        return SdkMode.CONSUMER_SECURITY.equals(sdkMode) ||
            SdkMode.ENTERPRISE.equals(sdkMode);
    }

    @Override
    public final boolean shouldReportMonitorResponse() {
        return sdkMode == SdkMode.ENTERPRISE || sdkMode == SdkMode.CONSUMER_SECURITY;
    }

    @Override
    public final boolean shouldEnableBinaryManifestCollection() {
        return sdkMode == SdkMode.ENTERPRISE;
    }

    @Override
    public final boolean shouldPerformPingCheckin() {
        return sdkMode == SdkMode.ENTERPRISE;
    }

    @Override
    public final boolean shouldPerformThreatSync() {
        return sdkMode == SdkMode.ENTERPRISE;
    }

    @Override
    public final boolean shouldSendManifestTelemetry() {
        return sdkMode == SdkMode.ENTERPRISE;
    }

    @Override
    public final boolean shouldEnableFsmBasedRootDetection() {
        return sdkMode == SdkMode.ENTERPRISE || sdkMode == SdkMode.CONSUMER_SECURITY;
    }

    @Override
    public final boolean shouldEnableBinaryAcquisition() {
        // Both conditions must hold: an ENTERPRISE device still returns false when the privacy
        // controls report binary acquisition as disabled.
        return sdkMode == SdkMode.ENTERPRISE && !privacyControlsConfig.getDisableBinacq();
    }

    @Override
    public final boolean shouldSendVellaLioTelemetry() {
        return sdkMode == SdkMode.ENTERPRISE;
    }
}
