// Stand-in for the payment SDK's name/value parameters (the SDK's billing side is not served).
package com.zentero.mobile.connect.checkout.dialog;

public final class K1_2 {
    /** One named parameter. */
    public static final class a_2 {
        public final String name;
        public final String value;

        public a_2(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
