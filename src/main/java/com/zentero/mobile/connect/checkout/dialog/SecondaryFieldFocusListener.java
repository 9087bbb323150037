/*
 * Validates the holder field's text when it loses focus, and shows its label and hint state
 * through the dialog when it gains focus.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.view.View;

public final class SecondaryFieldFocusListener implements View.OnFocusChangeListener {

    public final CameraController2 dialog;

    public SecondaryFieldFocusListener(CameraController2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            dialog.validateHolder(dialog.holderField.getText().toString());
        } else {
            dialog.showFieldState(dialog.holderLabel, dialog.holderHint);
        }
    }
}
