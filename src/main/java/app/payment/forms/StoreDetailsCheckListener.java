package app.payment.forms;

import app.payment.card.CardFormFragment;

import android.widget.CompoundButton;

/**
 * Copies every checkbox change into owner.saveCard and keeps no state of its own.
 */
public final class StoreDetailsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CardFormFragment owner;

    public StoreDetailsCheckListener(CardFormFragment owner) {
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.owner.saveCard = isChecked;
    }
}
