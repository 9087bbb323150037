/*
 * Consumer that ignores its argument and sets one fixed boolean key to true in the bundle it was
 * built with. submitResult runs it only when brand info is present.
 */
package app.checkout.ui2;

import android.os.Bundle;

import app.strings.NativeCore;

import java.util.function.Consumer;

public final class SuccessBundleWriter implements Consumer {
    public final Bundle bundle;

    public SuccessBundleWriter(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        this.bundle.putBoolean(NativeCore.decode(972338239), true);
    }
}
