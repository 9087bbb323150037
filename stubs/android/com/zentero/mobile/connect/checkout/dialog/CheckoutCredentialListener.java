// Stand-in for the payment SDK's device-credential dialog listener that answers for a checkout
// screen (the SDK's billing side is not served): screenHolder.screen is the screen (a PaymentCheckoutActivity)
// that the answer goes to.
package com.zentero.mobile.connect.checkout.dialog;

public final class CheckoutCredentialListener implements DeviceCredentialListener {
    public final ScreenHolder screenHolder;

    public CheckoutCredentialListener(Object screen) {
        this.screenHolder = new ScreenHolder(screen);
    }

    /** Holds the checkout screen that the answer goes to. */
    public static final class ScreenHolder {
        public final Object screen;

        public ScreenHolder(Object a) {
            this.screen = a;
        }
    }
}
