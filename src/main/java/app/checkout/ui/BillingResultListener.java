package app.checkout.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.payment3.FieldOptions;
import app.strings.NativeCore;

/**
 * Takes the billing address the billing address screen (BillingAddressFragment) sends back: the card form's request
 * keeps it and the form's address row shows it (kind 0). A result without an address changes
 * nothing.
 */
public final class BillingResultListener implements FragmentResultListener {
    public final CardPaymentDetailsFragment fragment;
    public final int kind;

    public BillingResultListener(CardPaymentDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        FieldOptions options = result.getParcelable(NativeCore.d(1303540765));
        if (options != null) {
            this.fragment.getScanControl().getUiConfig().riskContext = options;
            this.fragment.showBillingAddress(options);
        }
    }
}
