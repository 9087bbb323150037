/*
 * Base Binder for GuardService. The constructor attaches this object under the interface's class
 * name, onTransact is native, and transactDefault reaches Binder's own onTransact, which the
 * native override hides.
 */
package app.strings;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends Binder implements GuardService {
    private static final String DESCRIPTOR;

    public ServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static native GuardService a(IBinder binder);

    @Override
    native public boolean onTransact(int code, Parcel data, Parcel reply, int flags);

    public boolean transactDefault(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    static {
        GuardInit.initIfNeeded();
        NativeRegistry.register(ServiceStub.class, 26792);
        // Set in the static block, which runs before any constructor, so attachInterface never
        // sees it unset.
        DESCRIPTOR = GuardService.class.getName();
    }
}
