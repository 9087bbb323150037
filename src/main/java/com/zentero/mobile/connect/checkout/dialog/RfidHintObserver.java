package com.zentero.mobile.connect.checkout.dialog;

import androidx.lifecycle.Observer;

import com.ralnevio.documentreader.api.RfidActivity;

/**
 * Observer whose kind picks the screen it reports to. Kind 1 (RfidActivity) shows an information
 * event of the reading as the screen's hint text; a null event is skipped.
 */
public final class RfidHintObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public RfidHintObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) {
            return;
        }
        ((RfidActivity) target).hintLabel.setText(value.toString());
    }
}
