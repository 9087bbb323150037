package com.zentero.mobile.connect.checkout.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import app.eventcache.TextHelper;

/**
 * Formats an expiry date as it is typed: the digits are split into a month of groupLength digits
 * and the year after it, shown with the separator between them; month and year keep the parts.
 */
public final class DateFormatWatcher implements TextWatcher {
    public String separator;
    public int groupLength;
    public String month;
    public String year;
    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        String digits = TextHelper.normalizeDigits(editable.toString());
        int split = Math.min(groupLength, digits.length());
        month = digits.substring(0, split);
        year = digits.substring(split);
        String shown = year.isEmpty() ? month : month + separator + year;
        if (!shown.equals(editable.toString())) {
            formatting = true;
            editable.replace(0, editable.length(), shown);
            formatting = false;
        }
    }
}
