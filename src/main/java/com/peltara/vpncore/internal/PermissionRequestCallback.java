/*
 * Receives over binder the answer to a VPN permission request started by
 * VpnPermissionRequestController, and stores it through that controller's DAOs and logger. A grant
 * sets the VPN state to Disconnected and the permission to PermissionGranted, while a refusal sets
 * Stopped and PermissionNotGranted.
 */
package com.peltara.vpncore.internal;

import com.peltara.net.IVpnPermissionRequestCallback;
import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.VpnPermissionStateListener;
import com.peltara.vpncore.VpnState;

import app.strings.H_2;

/**
 * Receives the result of a VPN permission request and updates the stored VPN and permission states.
 */
public final class PermissionRequestCallback extends IVpnPermissionRequestCallback.Stub {
    public final VpnPermissionRequestController controller;
    public final VpnPermissionStateListener listener;

    public PermissionRequestCallback(final VpnPermissionRequestController controller,
                                     final VpnPermissionStateListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onPermissionGranted(final boolean res) {
        controller.logger.info(new StringBuilder(H_2.d(611633289)).append(res)
                                                                  .toString()
        );

        VpnPermissionState permissionState = res ? VpnPermissionState.PermissionGranted : VpnPermissionState.PermissionNotGranted;
        if (res) {
            // The VPN state is written before the permission state, and the listener is told last,
            // after both are stored.
            controller.vpnStateDao.setVpnState(VpnState.Disconnected);
            controller.logPermissionState(H_2.d(1066029158));
        } else {
            controller.vpnStateDao.setVpnState(VpnState.Stopped);
            controller.logPermissionState(H_2.d(179859831));
        }
        controller.permissionStateDao.setPermissionState(permissionState);

        // A null listener is allowed; the result is then only stored and a warning is logged.
        if (listener != null) {
            listener.onVpnPermissionUpdated(permissionState);
        } else {
            controller.logger.warn(H_2.d(984012049));
        }
    }
}
