// Stand-in for the payment SDK's device-credential dialog listener that answers for a checkout
// screen (the SDK's billing side is not served): c.a is the screen (a PaymentCheckoutActivity)
// that the answer goes to.
package com.zentero.mobile.connect.checkout.dialog;

public final class Z0_2 implements DeviceCredentialListener {
    public final a_2 c;

    public Z0_2(Object screen) {
        this.c = new a_2(screen);
    }

    /** Holds the checkout screen that the answer goes to. */
    public static final class a_2 {
        public final Object a;

        public a_2(Object a) {
            this.a = a;
        }
    }
}
