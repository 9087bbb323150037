package com.peltara.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What {@link VpnPermissionRequestService} answers once bound: whether the VPN permission is
 * granted, and a request for it.
 */
public interface IVpnPermissionRequestServiceController extends IInterface {

    boolean permissionGranted() throws RemoteException;

    void requestPermission(IVpnPermissionRequestCallback callback) throws RemoteException;

    /** Local binder; the engine's services run in the app's own process. */
    abstract class Stub extends Binder implements IVpnPermissionRequestServiceController {
        static final String DESCRIPTOR = IVpnPermissionRequestServiceController.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IVpnPermissionRequestServiceController asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IVpnPermissionRequestServiceController) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
