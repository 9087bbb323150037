/*
 * Forwards validator messages for the card field to the host's error display. It looks up the host
 * on each change instead of holding a reference to it.
 */
package app.payment;

import validation.InputValidator;

import android.widget.EditText;

public final class CardTextWatcher implements InputValidator.TextListener {

    public final CardPaymentFragment fragment;
    public final EditText field;

    public CardTextWatcher(CardPaymentFragment fragment, EditText field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public final void onValueChanged(String message) {
        fragment.getHostOrThrow().showError(field, message);
    }
}
