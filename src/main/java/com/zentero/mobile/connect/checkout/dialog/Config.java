package com.zentero.mobile.connect.checkout.dialog;

import android.text.Editable;

import com.zentero.mobile.connect.R;

import app.payment.settings.InputMode;

/**
 * The check of an expiry date field: the month and year that its watcher split from the text,
 * checked by the expiry validator.
 */
public final class Config implements InputLayout.InputValidator {
    public final DateValidators.ExpiryDateValidator validator;
    public final DateFormatWatcher watcher;

    public Config(DateValidators.ExpiryDateValidator validator, DateFormatWatcher watcher) {
        this.validator = validator;
        this.watcher = watcher;
    }

    @Override
    public int validate(Editable editable) {
        return validator.isValid(watcher.month, watcher.year) ? -1 : getErrorResId();
    }

    @Override
    public int getErrorResId() {
        return R.string.checkout_error_expiry_date_invalid;
    }

    @Override
    public InputMode getMode(String brand, ValidationContext cardInputLayout) {
        return InputMode.DEFAULT;
    }
}
