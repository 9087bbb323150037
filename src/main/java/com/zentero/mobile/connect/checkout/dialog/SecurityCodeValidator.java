/*
 * Validates a security code by its length alone. The field must hold exactly the length given at
 * construction, and validate returns -1 when it does.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.text.Editable;

import com.zentero.mobile.connect.R;
import app.payment.settings.InputMode;

public final class SecurityCodeValidator implements InputLayout.InputValidator {

    /**
     * The length must match exactly, so both shorter and longer input fail.
     */
    public final int expectedLength;

    public SecurityCodeValidator(int expectedLength) {
        this.expectedLength = expectedLength;
    }

    @Override
    public int validate(Editable editable) {
        final int length = editable.length();
        final int minExpectedLength = this.expectedLength;

        if (length != minExpectedLength) {
            // For a wrong length, the message depends on the expected length. An expected length
            // of 4 gives the separate four-digit message, and any other gives the general one. For
            // example, expected 3 with 4 typed gives the general message.
            return minExpectedLength == 4
                    ? R.string.checkout_error_security_code_invalid_amex
                    : R.string.checkout_error_security_code_invalid;
        }

        return -1;
    }

    /**
     * Always the general message, even when the expected length is 4.
     */
    @Override
    public int getErrorResId() {
        return R.string.checkout_error_security_code_invalid;
    }

    @Override
    public InputMode getMode(String brand, ValidationContext cardInputLayout) {
        return InputMode.DEFAULT;
    }
}
