package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;

/**
 * The address a payment page sends the shopper back to in this app (of): the app's package name as
 * the scheme. The web form templates hand it to the page, and a page that leaves for it has
 * completed at once (SYNC).
 */
public final class AppReturnUrl {
    private AppReturnUrl() {
    }

    public static String of(Context context) {
        return context.getPackageName() + "://result";
    }
}
