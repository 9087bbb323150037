package com.peltara.safebrowsingcore;

/**
 * Switches safe browsing's feature groups on and off as the host's settings change.
 */
public interface SafeBrowsingFeatureEnabler {
    void sbFeatureGroupEnabled(boolean enable);

    void sbVpnGroupEnabled(boolean enable);

    void pcpEnforcementGroupEnabled(boolean enable);

    void onUpgrade(boolean sbTrimmed);

    void onPcpOperatingModeChanged();
}
