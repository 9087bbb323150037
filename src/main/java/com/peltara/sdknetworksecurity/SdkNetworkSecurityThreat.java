package com.peltara.sdknetworksecurity;

/**
 * A threat found on a network, active or resolved.
 */
public interface SdkNetworkSecurityThreat {

    enum ThreatState {
        ACTIVE,
        RESOLVED
    }

    Long getDetectionTimestamp();

    String getGuid();

    SdkNetworkSecurityInfo getNetworkInfo();

    Long getResolutionTimestamp();

    ThreatState getState();
}
