// Stand-in for the payment SDK's handler of a checkout screen's fragment result (the SDK's billing
// side is not served): it is handed the screen, the result bundle and the parcelable found in it,
// and completes nothing with them.
package com.zentero.mobile.connect.checkout.dialog;

import android.os.Bundle;

import java.util.function.Consumer;

public final class ScreenResultHandler implements Consumer<Object> {
    public final Object screen;
    public final Bundle bundle;

    public ScreenResultHandler(Object screen, Bundle bundle) {
        this.screen = screen;
        this.bundle = bundle;
    }

    @Override
    public void accept(Object result) {
    }
}
