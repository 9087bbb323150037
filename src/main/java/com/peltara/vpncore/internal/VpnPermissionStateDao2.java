package com.peltara.vpncore.internal;

import android.content.SharedPreferences;

import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.VpnPermissionStateDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the VPN permission state, and whether the permission was revoked, in shared preferences.
 */
public final class VpnPermissionStateDao2 implements VpnPermissionStateDao {
    static final String KEY_PERMISSION_STATE = "vpn_permission_state";
    static final String KEY_PERMISSION_REVOKED = "vpn_permission_revoked";

    public final SharedPreferences preferences;
    public final Logger logger = LoggerFactory.getLogger(VpnPermissionStateDao2.class);

    public VpnPermissionStateDao2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public VpnPermissionState getPermissionState() {
        String name = preferences.getString(KEY_PERMISSION_STATE, null);
        return name == null ? VpnPermissionState.PermissionInit : VpnPermissionState.valueOf(name);
    }

    @Override
    public void setPermissionState(VpnPermissionState permissionState) {
        preferences.edit().putString(KEY_PERMISSION_STATE, permissionState.name()).apply();
    }

    public boolean isPermissionRevoked() {
        return preferences.getBoolean(KEY_PERMISSION_REVOKED, false);
    }

    public void setPermissionRevoked(boolean revoked) {
        preferences.edit().putBoolean(KEY_PERMISSION_REVOKED, revoked).apply();
    }
}
