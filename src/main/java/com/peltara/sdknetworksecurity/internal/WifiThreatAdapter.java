/*
 * Presents a SafeWifiThreatInfo as an SdkNetworkSecurityThreat, passing the timestamps and GUID
 * straight through and fixing the threat state from a flag given at construction.
 */
package com.peltara.sdknetworksecurity.internal;

import com.peltara.safewifi.SafeWifiThreatInfo;
import com.peltara.sdknetworksecurity.SdkNetworkSecurityInfo;
import com.peltara.sdknetworksecurity.SdkNetworkSecurityThreat;

/** Adapter class to map from SafeWifi data model to an SdkNetworkSecurityThreat */
public final class WifiThreatAdapter implements SdkNetworkSecurityThreat {

    public final SafeWifiThreatInfo threatInfo;
    public final boolean active;

    public WifiThreatAdapter(SafeWifiThreatInfo threatInfo, boolean active) {
        this.threatInfo = threatInfo;
        this.active = active;
    }

    @Override
    public Long getDetectionTimestamp() {
        return threatInfo.getDetectionTimestamp();
    }

    @Override
    public String getGuid() {
        return threatInfo.getGuid();
    }

    @Override
    public SdkNetworkSecurityInfo getNetworkInfo() {
        // A new adapter wraps the network info on every call, so two calls return distinct
        // objects.
        return new SdkNetworkSecurityInfoAdapter(threatInfo.getSafeWifiNetworkInfo());
    }

    @Override
    public Long getResolutionTimestamp() {
        return threatInfo.getResolutionTimestamp();
    }

    @Override
    public ThreatState getState() {
        // true gives ACTIVE and false gives RESOLVED; the value never changes for this instance.
        return active ? ThreatState.ACTIVE : ThreatState.RESOLVED;
    }
}
