/*
 * Sets up an input field for an expiry date. A DateFormatWatcher with a '/' separator and groups
 * of 2 listens to text changes. A length filter caps input at the cardExpirationDateMaxLength
 * integer resource, and the keyboard is numeric without suggestions. getMonth and getYear return
 * the watcher's month and year, normalised through TextHelper, or null when the field is empty.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zentero.mobile.connect.R;
import app.eventcache.TextHelper;

public class DateInputLayout extends InputLayout {

    /**
     * Kept as a field so that getMonth, getYear and the validator Config all use the same watcher
     * that is attached to the field.
     */
    public final DateFormatWatcher dateWatcher;

    public DateInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final DateFormatWatcher watcher = new DateFormatWatcher();
        watcher.separator = String.valueOf('/');
        watcher.groupLength = 2;
        // Month and year both start at the same fixed string until the watcher changes them.
        watcher.year = watcher.month = onnotv.f_2.a(36483);
        this.dateWatcher = watcher;
        getEditText().addTextChangedListener(watcher);
        getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(getResources().getInteger(R.integer.cardExpirationDateMaxLength))});
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public String getMonth() {
        // Checks the field text rather than the watcher, so an empty field gives null whatever the
        // watcher holds.
        if (!TextUtils.isEmpty(mEditText.getText())) {
            return TextHelper.normalizeDigits(this.dateWatcher.month);
        }
        return null;
    }

    public String getYear() {
        if (!TextUtils.isEmpty(mEditText.getText())) {
            return TextHelper.normalizeDigits(this.dateWatcher.year);
        }
        return null;
    }

    /**
     * Pairs the expiry validator with this layout's watcher in a Config before installing it.
     */
    public void setInputValidator(DateValidators.ExpiryDateValidator validator) {
        setInputValidator(new Config(validator, this.dateWatcher));
    }
}
