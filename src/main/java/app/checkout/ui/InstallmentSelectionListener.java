/*
 * Forwards each installment count the shopper picks in the spinner to the card-details fragment's
 * scan control through setProgress.
 */
package app.checkout.ui;

import android.view.View;
import android.widget.AdapterView;

public final class InstallmentSelectionListener implements AdapterView.OnItemSelectedListener {
    public final CardPaymentDetailsFragment fragment;

    public InstallmentSelectionListener(CardPaymentDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The selected item is cast to Integer to match the Integer[] amounts adapter;
        // getScanControl throws if attach has not run.
        this.fragment.getScanControl().setProgress((Integer) adapterView.getSelectedItem());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
