/*
 * Defines a one-method binder interface that reports a detection as an int plus a string, with a
 * stub that receives calls and a proxy that sends them. The proxy writes a token, the int and then
 * the string into a parcel and sends transaction code 1. The stub's onTransact checks the token,
 * reads the int before the string in that same order, and calls reportDetection. Both sides must
 * keep the code and the field order in step.
 */
package com.peltara.rootdetectioncore.internal.processdetection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.StringTable;

public interface ProcessDetectionListener extends IInterface {
    void reportDetection(int i, String str) throws RemoteException;

    abstract class ProcessDetectionListenerStub extends Binder implements ProcessDetectionListener {
        public static final int DEFAULT_FLAGS = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = StringTable.get(40859);
            // INTERFACE_TRANSACTION is answered with the descriptor string; code 1 is the only
            // call this stub handles, and every other code goes to Binder's default handling.
            if (i != IBinder.INTERFACE_TRANSACTION) {
                if (i != 1) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                // enforceInterface throws SecurityException when the caller's token differs from
                // the descriptor, so reportDetection is never reached for a mismatched request.
                parcel.enforceInterface(str);
                reportDetection(parcel.readInt(), parcel.readString());
                // Writes an empty exception header, so the caller's readException returns
                // normally.
                parcel2.writeNoException();
                return true;
            }
            parcel2.writeString(str);
            return true;
        }

        public static final class ProcessDetectionListenerProxy implements ProcessDetectionListener {
            public final IBinder mRemote;

            public ProcessDetectionListenerProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void reportDetection(int i, String str) throws RemoteException {
                // Both parcels come from the shared pool and go back in the finally block, even
                // when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringTable.get(38452));
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    // A failed transaction is not handled
                    if (!this.mRemote.transact(1, obtain, obtain2, 0)) {
                        int defaultFlags = ProcessDetectionListenerStub.DEFAULT_FLAGS;
                    }
                    // Rethrows any exception the receiving side recorded in the reply in place of
                    // writeNoException.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
