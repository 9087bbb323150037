package com.peltara.safebrowsingcore;

/**
 * Told when the PCP operating mode changes.
 */
public interface PcpOperatingModeListener {

    void onPcpOperatingModeChanged();
}
