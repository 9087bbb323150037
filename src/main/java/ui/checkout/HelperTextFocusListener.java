/*
 * Focus listener that shows a helper text under a TextInputLayout while its field has focus and
 * clears it when focus leaves.
 */
package ui.checkout;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public final class HelperTextFocusListener implements View.OnFocusChangeListener {
    public final TextInputLayout layout;
    public final String helperText;

    public HelperTextFocusListener(TextInputLayout layout, String helperText) {
        this.layout = layout;
        this.helperText = helperText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // While the layout shows an error, focus changes leave the helper text as it is.
        if (layout.getError() == null) {
            if (hasFocus) {
                layout.setHelperText(helperText);
            } else {
                layout.setHelperText(null);
            }
        }
    }
}
