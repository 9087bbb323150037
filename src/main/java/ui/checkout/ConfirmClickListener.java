/*
 * Click handler for the pay button: it closes the on-screen keyboard and drops focus from whatever
 * view holds it, then submits the checkout step's result.
 */
package ui.checkout;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import app.checkout.ui2.CheckoutStep;
import app.strings.NativeCore;

public final class ConfirmClickListener implements View.OnClickListener {
    public final CheckoutFragment fragment;
    public final CheckoutStep payment;

    public ConfirmClickListener(CheckoutFragment fragment, CheckoutStep payment) {
        this.fragment = fragment;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity requireActivity = fragment.requireActivity();
        View currentFocus = requireActivity.getCurrentFocus();
        // With no focused view there is no window token to pass, so only submitResult runs.
        if (currentFocus != null) {
            ((InputMethodManager) requireActivity.getSystemService(NativeCore.str(204464728))).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            currentFocus.clearFocus();
        }
        payment.submitResult();
    }
}
