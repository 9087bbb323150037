package com.peltara.safebrowsingcore;

/**
 * Told when PCP enforcement is turned on or off.
 */
public interface PcpEnforcementListener {

    void onPcpEnforcementEnabled(boolean enabled);
}
