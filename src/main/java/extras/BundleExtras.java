/*
 * Reads a Parcelable from a bundle under one fixed key, letting Bundle check the stored type.
 */
package extras;

import android.os.Bundle;
import android.os.Parcelable;

import app.strings.NativeCore;

public final class BundleExtras {
    public static Object getParcelable(Bundle bundle) {
        return bundle.getParcelable(NativeCore.d(1471819070), Parcelable.class);
    }
}
