package com.peltara.androidcommons.util;

import android.window.OnBackInvokedDispatcher;

import android.window.OnBackInvokedCallback;

public final class BackInvokedRegistrar {

    /**
     * Registers the callback on the dispatcher with overlay priority.
     */
    public static void registerCallback(final OnBackInvokedDispatcher dispatcher,
                                        final OnBackInvokedCallback callback) {
        // Overlay priority makes this callback run ahead of default-priority callbacks on the same
        // dispatcher.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
