/*
 * Carries log messages from the isolated detection service back to the client over binder. Stub
 * runs on the receiving side and turns transaction 1 into a log call. Proxy2 is what the sender
 * uses: it writes the level and then the message, and waits for the reply.
 */
package com.peltara.rootdetectioncore.internal.processdetection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.H_2;

/**
 * Binder callback through which log messages and their level are passed to the client.
 */
public interface IsolatedProcessRootDetectionLogger extends IInterface {
    public void log(String message, int level) throws RemoteException;

    public static abstract class Stub extends Binder implements IsolatedProcessRootDetectionLogger {
        public Stub() {
            // Registers this object under the descriptor so that a same-process
            // queryLocalInterface with that string returns it without a proxy.
            this.attachInterface(this, "com.peltara.rootdetectioncore.internal.processdetection.IIsolatedProcessRootDetectionLogger");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = H_2.d(1903838124);
            // Only user call codes are token-checked; INTERFACE_TRANSACTION is answered without a
            // check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 1: {
                    // The level is read before the message because Proxy2 writes them in that
                    // order; changing either side alone misreads the parcel.
                    int level = data.readInt();
                    String message = data.readString();
                    log(message, level);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy2 implements IsolatedProcessRootDetectionLogger {
            public final IBinder remote;

            public Proxy2(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void log(String message, int level) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(H_2.d(1483482647));
                    data.writeInt(level);
                    data.writeString(message);
                    // Flags 0 make the call synchronous, so the sender waits until log has
                    // returned on the receiving side.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // The parcels are recycled even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
