package com.peltara.androidcommons.util;

import android.window.OnBackInvokedCallback;

public final class BackCallbackCaster {

    /**
     * Casts the given object to an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback asCallback(final Object obj) {
        // Throws ClassCastException when obj does not implement OnBackInvokedCallback.
        return (OnBackInvokedCallback) obj;
    }
}
