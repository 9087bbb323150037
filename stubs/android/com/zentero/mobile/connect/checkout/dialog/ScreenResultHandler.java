// Stand-in for the payment SDK's handler of a checkout screen's fragment result (the SDK's billing
// side is not served): it is handed the screen, the result bundle and the parcelable found in it,
// and completes nothing with them.
package com.zentero.mobile.connect.checkout.dialog;

import android.os.Bundle;

import java.util.function.Consumer;

public final class ScreenResultHandler implements Consumer<Object> {
    public final Object a;
    public final Bundle b;

    public ScreenResultHandler(Object screen, Bundle bundle) {
        this.a = screen;
        this.b = bundle;
    }

    @Override
    public void accept(Object result) {
    }
}
