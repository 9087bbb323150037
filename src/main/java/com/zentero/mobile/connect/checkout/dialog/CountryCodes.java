package com.zentero.mobile.connect.checkout.dialog;

/**
 * The countries a checkout's region may take from the device without being set (the first seven
 * are checked).
 */
public final class CountryCodes {
    public static final String[] codes = {"US", "GB", "DE", "FR", "NL", "ES", "IT"};

    private CountryCodes() {
    }
}
