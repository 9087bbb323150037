/*
 * Mirrors the save-card checkbox onto the scan control: each check or uncheck calls setVisible
 * with the new state, the same call attach makes for fixed save-card modes.
 */
package app.checkout.ui;

import android.widget.CompoundButton;

public final class SaveCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CardPaymentDetailsFragment fragment;

    public SaveCardCheckedListener(CardPaymentDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.getScanControl().setVisible(isChecked);
    }
}
