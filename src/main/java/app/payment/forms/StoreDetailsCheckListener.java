package app.payment.forms;

import Q5.d_2;

import android.widget.CompoundButton;

/**
 * Copies every checkbox change into owner.i and keeps no state of its own.
 */
public final class StoreDetailsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final d_2 owner;

    public StoreDetailsCheckListener(d_2 owner) {
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.owner.i = isChecked;
    }
}
