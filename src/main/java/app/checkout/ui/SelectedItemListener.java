/*
 * Stores the spinner's selected item, as an Integer, in the owner's selectedIndex each time the
 * selection changes. When the selection is cleared, onNothingSelected does nothing, so the last
 * value stays in place.
 */
package app.checkout.ui;

import android.view.View;
import android.widget.AdapterView;

import app.payment.CardPaymentFragment;

public final class SelectedItemListener implements AdapterView.OnItemSelectedListener {
    public final CardPaymentFragment owner;

    public SelectedItemListener(CardPaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Integer selected = (Integer) adapterView.getSelectedItem();
        selected.intValue();
        this.owner.selectedIndex = selected;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
