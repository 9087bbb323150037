package com.zentero.mobile.connect.provider;

/**
 * The payment gateway's environment: TEST or LIVE. CheckoutRequest parcels it by name; the web
 * form templates and the log upload pick their gateway from it.
 */
public enum ProviderMode {
    TEST,
    LIVE
}
