/*
 * Defines the binder contract between the client and the isolated detection service, together with
 * both ends of it. Stub runs in the service: it checks the interface token, then maps transaction
 * code 1 to getDetections, 2 to registerLogger and 3 to unregisterLogger. Proxy2 runs in the
 * caller: it writes the token and arguments in the same order Stub reads them, makes a blocking
 * transact with the matching code, and rethrows any exception the service reported. Logger
 * arguments cross as binders and are turned back into IsolatedProcessRootDetectionLogger objects
 * on the receiving side.
 */
package com.peltara.rootdetectioncore.internal.processdetection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.H_2;

/**
 * Binder interface of the isolated root detection service: returns its detections and
 * registers or unregisters a logger for its messages.
 */
public interface IIsolatedProcessRootDetectionService extends IInterface {
    String getDetections(boolean isFeatureEnabled) throws RemoteException;

    void unregisterLogger(IsolatedProcessRootDetectionLogger logger) throws RemoteException;

    void registerLogger(IsolatedProcessRootDetectionLogger logger) throws RemoteException;

    abstract class Stub extends Binder implements IIsolatedProcessRootDetectionService {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process return it directly instead of wrapping it in Proxy2.
            this.attachInterface(this, H_2.d(492092118));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = H_2.d(246261635);
            // Only codes in the user call range are checked, so a parcel whose token does not
            // match the descriptor is rejected before its arguments are read; system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 1: {
                    // Any nonzero int means true, mirroring the 1 or 0 that Proxy2 writes.
                    boolean context = data.readInt() != 0;
                    String detections = getDetections(context);
                    // The no-exception marker goes before the result because Proxy2 calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(detections);
                    return true;
                }
                case 2: {
                    IBinder binder = data.readStrongBinder();
                    // A null binder stays a null logger; a logger in this process is used as it
                    // is, and a remote one is wrapped in the logger's Proxy2.
                    IsolatedProcessRootDetectionLogger logger = null;
                    if (binder != null) {
                        IInterface localInterface = binder.queryLocalInterface(H_2.d(1655059498));
                        if (localInterface instanceof IsolatedProcessRootDetectionLogger) {
                            logger = (IsolatedProcessRootDetectionLogger) localInterface;
                        } else {
                            logger = new IsolatedProcessRootDetectionLogger.Stub.Proxy2(binder);
                        }
                    }
                    registerLogger(logger);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    IBinder binder = data.readStrongBinder();
                    IsolatedProcessRootDetectionLogger logger = null;
                    if (binder != null) {
                        IInterface localInterface = binder.queryLocalInterface(H_2.d(1655059498));
                        if (localInterface instanceof IsolatedProcessRootDetectionLogger) {
                            logger = (IsolatedProcessRootDetectionLogger) localInterface;
                        } else {
                            logger = new IsolatedProcessRootDetectionLogger.Stub.Proxy2(binder);
                        }
                    }
                    unregisterLogger(logger);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy2 implements IIsolatedProcessRootDetectionService {
            public final IBinder remote;

            public Proxy2(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDetections(boolean isFeatureEnabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(H_2.d(988312041));
                    data.writeInt(isFeatureEnabled ? 1 : 0);
                    // Flags 0 make the call synchronous, so this thread waits until the service
                    // has written its reply.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerLogger(IsolatedProcessRootDetectionLogger logger) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(H_2.d(1447607249));
                    // Sends the logger's binder so the service can call back into this process.
                    data.writeStrongInterface(logger);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterLogger(IsolatedProcessRootDetectionLogger logger) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(H_2.d(2131123062));
                    data.writeStrongInterface(logger);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
