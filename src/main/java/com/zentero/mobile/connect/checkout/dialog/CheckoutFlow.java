package com.zentero.mobile.connect.checkout.dialog;

/**
 * How the checkout was started: the full checkout screens, or a payment button for one brand.
 */
public enum CheckoutFlow {
    CHECKOUT_UI,
    PAYMENT_BUTTON
}
