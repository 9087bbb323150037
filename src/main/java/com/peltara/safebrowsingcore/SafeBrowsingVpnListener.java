package com.peltara.safebrowsingcore;

/**
 * Told when the safe browsing VPN group is turned on or off.
 */
public interface SafeBrowsingVpnListener {

    void onSafeBrowsingVpnEnabled(boolean enabled);
}
