package com.peltara.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Hears the answer to a VPN permission request made through {@link IVpnPermissionRequestServiceController}.
 */
public interface IVpnPermissionRequestCallback extends IInterface {

    void onPermissionGranted(boolean granted) throws RemoteException;

    /** Local binder of a callback; the engine's services run in the app's own process. */
    abstract class Stub extends Binder implements IVpnPermissionRequestCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
