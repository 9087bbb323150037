/*
 * Reformats an editable text field after each change, except when a single character was removed,
 * which goes to onCharDeleted instead; subclasses supply both steps.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

public abstract class FrameBuffer implements TextWatcher {
    public int lastLength;
    /**
     * When true, the next afterTextChanged only records the length and clears the flag, so
     * formatting is skipped exactly once.
     */
    public boolean suppressChange = false;
    public final InputFilter[] emptyFilters = new InputFilter[0];

    public abstract Editable format(Editable editable);
    public abstract void onCharDeleted(Editable editable);

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (suppressChange) {
            suppressChange = false;
            lastLength = s.length();
            return;
        }
        // A drop of exactly one, e.g. 5 to 4, counts as a deletion; removing two at once (5 to 3)
        // or any growth falls through to formatting.
        if (s.length() - lastLength == -1) {
            lastLength = s.length();
            onCharDeleted(s);
            return;
        }
        lastLength = s.length();
        // Input filters are lifted while formatting and put back on the result
        InputFilter[] filters = s.getFilters();
        s.setFilters(emptyFilters);
        format(s).setFilters(filters);
    }
}
