package com.zentero.mobile.connect.checkout.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the date of birth as typed (date), or null while the field is empty.
 */
public final class DateOfBirthTextWatcher implements TextWatcher {
    public String date;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString().trim();
        date = text.isEmpty() ? null : text;
    }
}
