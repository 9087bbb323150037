package com.peltara.net;

import android.app.Service;
import android.content.Intent;
import android.net.VpnService;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * The VPN engine's service that answers whether the app holds the VPN permission.
 * <p>
 * Stand-in: the VPN engine is not part of this source. The answer is the system's own
 * (VpnService.prepare gives no intent once the permission is granted); a request does not ask the
 * user and answers with that same state.
 */
public class VpnPermissionRequestService extends Service {

    private final IVpnPermissionRequestServiceController.Stub binder = new IVpnPermissionRequestServiceController.Stub() {
        @Override
        public boolean permissionGranted() {
            return VpnService.prepare(VpnPermissionRequestService.this) == null;
        }

        @Override
        public void requestPermission(IVpnPermissionRequestCallback callback) throws RemoteException {
            callback.onPermissionGranted(permissionGranted());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
