package com.zentero.mobile.connect.checkout.dialog;

import app.payment3.EntryMap;

/**
 * The payer entries a checkout screen shows (result), merged as the gateway sends more.
 */
public final class RfidResultObserver {
    public EntryMap result;

    public static RfidResultObserver from(CheckoutDialogScreen screen) {
        return screen.results;
    }
}
