/*
 * Supplier whose kind picks what get returns: kinds 0 to 2 a new IllegalStateException with a
 * message from NativeCore, kind 3 whatever Permission.missingNameError returns, kind 4 a new
 * SuppliedInstance, and any other kind a new DefaultInstance.
 */
package ui.checkout;

import java.util.function.Supplier;

import app.strings.NativeCore;
import common.DefaultInstance;
import common.SuppliedInstance;

public final class ErrorSupplier implements Supplier {
    public final int kind;

    public ErrorSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            // BindingFragment.getBinding uses this kind.
            case 0:
                return new IllegalStateException(NativeCore.str(1096889211));
            case 1:
                return new IllegalStateException(NativeCore.str(1523788308));
            case 2:
                return new IllegalStateException(NativeCore.str(938863742));
            case 3:
                return com.peltara.android.apk.manifest.Permission.missingNameError();
            case 4:
                return new SuppliedInstance();
            default:
                return new DefaultInstance();
        }
    }
}
