package com.peltara.vpncore.internal;

import android.content.SharedPreferences;

import com.peltara.vpncore.VpnStats;

/**
 * VPN statistics backed by the given shared preferences.
 */
public final class VpnStatsImpl implements VpnStats {
    public final SharedPreferences preferences;

    public VpnStatsImpl(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
