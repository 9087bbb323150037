package com.zentero.mobile.connect.checkout.dialog;

/**
 * The checkout dialog that CheckoutLiveData holds and hands again to each new observer.
 */
public class R0_2 {
}
