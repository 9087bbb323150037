/*
 * Defines a binder interface for asking for a detection result and registering a
 * ProcessDetectionListener, with a receiving stub and a sending proxy. Code 1 carries a boolean
 * encoded as an int and returns a string, code 2 carries a listener binder to register, and code 3
 * carries one to unregister; the proxy sends only codes 1 and 2. Listener binders that reach the
 * stub become ProcessDetectionListener objects again, either the local object itself or a
 * ProcessDetectionListenerProxy that forwards reportDetection across processes.
 */
package com.peltara.rootdetectioncore.internal.processdetection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.StringTable;

public interface RootDetectionService extends IInterface {
    abstract class RootDetectionServiceStub extends Binder implements RootDetectionService {
        public static final int DEFAULT_FLAGS = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = StringTable.get(40180);
            // A descriptor query is answered with the descriptor string; other codes are checked
            // against 1, 2 and 3, and unknown ones fall back to Binder's default handling.
            if (i != IBinder.INTERFACE_TRANSACTION) {
                if (i == 1) {
                    parcel.enforceInterface(str);
                    // Any nonzero int counts as true, which matches the proxy writing 1 for true
                    // and 0 for false.
                    String detectionResult = getDetectionResult(parcel.readInt() != 0);
                    // The exception header goes before the result string because the other side's
                    // readException consumes it first and only then calls readString.
                    parcel2.writeNoException();
                    parcel2.writeString(detectionResult);
                    return true;
                } else if (i == 2) {
                    parcel.enforceInterface(str);
                    ProcessDetectionListener listener = null;
                    // A null binder leaves listener null, and that null is still passed on.
                    // queryLocalInterface returns an object only when the binder lives in this
                    // process, so a local listener is used directly and a remote one is wrapped in
                    // a proxy.
                    IBinder binder = parcel.readStrongBinder();
                    if (binder != null) {
                        IInterface iInterface = binder.queryLocalInterface(StringTable.get(40181));
                        if (iInterface != null && iInterface instanceof ProcessDetectionListener) {
                            listener = (ProcessDetectionListener) iInterface;
                        } else {
                            listener = new ProcessDetectionListener.ProcessDetectionListenerStub.ProcessDetectionListenerProxy(binder);
                        }
                    }
                    registerCallback(listener);
                    parcel2.writeNoException();
                    return true;
                } else if (i != 3) {
                    return super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel.enforceInterface(str);
                    ProcessDetectionListener listener = null;
                    // Decoded exactly as for code 2, so a null binder again yields a null
                    // listener.
                    IBinder binder = parcel.readStrongBinder();
                    if (binder != null) {
                        IInterface iInterface = binder.queryLocalInterface(StringTable.get(40181));
                        if (iInterface != null && iInterface instanceof ProcessDetectionListener) {
                            listener = (ProcessDetectionListener) iInterface;
                        } else {
                            listener = new ProcessDetectionListener.ProcessDetectionListenerStub.ProcessDetectionListenerProxy(binder);
                        }
                    }
                    // Unregistering is only offered by the service's own binder
                    ((IsolatedProcessRootDetectionService.RootDetectionBinder) this).unregisterCallback(listener);
                    parcel2.writeNoException();
                    return true;
                }
            } else {
                parcel2.writeString(str);
                return true;
            }
        }

        public static final class RootDetectionServiceProxy implements RootDetectionService {
            public final IBinder mRemote;

            public RootDetectionServiceProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final String getDetectionResult(boolean z) throws RemoteException {
                // Each call takes two pooled parcels, one for the request and one for the reply,
                // and recycles both in the finally block even if transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringTable.get(22404));
                    // Booleans travel as ints: true becomes 1 and false 0, which the stub reads
                    // back by testing for nonzero.
                    obtain.writeInt(z ? 1 : 0);
                    // A failed transaction is not handled
                    if (!this.mRemote.transact(1, obtain, obtain2, 0)) {
                        int defaultFlags = RootDetectionServiceStub.DEFAULT_FLAGS;
                    }
                    // readException rethrows an exception recorded by the stub; only after it
                    // returns is the result string read.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void registerCallback(ProcessDetectionListener processDetectionListenerVar) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringTable.get(22405));
                    // A null listener is sent as a null binder, which the stub turns back into a
                    // null listener.
                    obtain.writeStrongBinder(processDetectionListenerVar != null ? processDetectionListenerVar.asBinder() : null);
                    // A failed transaction is not handled
                    if (!this.mRemote.transact(2, obtain, obtain2, 0)) {
                        int defaultFlags = RootDetectionServiceStub.DEFAULT_FLAGS;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    String getDetectionResult(boolean l) throws RemoteException;

    void registerCallback(ProcessDetectionListener processDetectionListener) throws RemoteException;
}
