// Stand-in for the payment SDK's name/value parameters (the SDK's billing side is not served).
package com.zentero.mobile.connect.checkout.dialog;

public final class NameValueParams {
    /** One named parameter. */
    public static final class NameValue {
        public final String name;
        public final String value;

        public NameValue(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
