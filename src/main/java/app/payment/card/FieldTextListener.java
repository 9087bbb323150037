/*
 * Validation listener that shows a message as the error of one edit text, on the host view of the
 * fragment that owns it.
 */
package app.payment.card;

import app.checkout.ui2.BaseCheckoutFragment;
import app.scanner.ui.FormView;
import app.scanner.ui.PaymentSession;

import app.validation.CardValidationState;

import android.widget.EditText;

public final class FieldTextListener implements CardValidationState.Listener {
    public final EditText editText;

    public final BaseCheckoutFragment owner;

    public final int typeKey;

    @Override
    public void onMessage(String message) {
        // Key 0 expects the owner to be a CardFormFragment. Any other key expects a PaymentSession
        // whose host is a FormView.
        switch (this.typeKey) {
            default:
                FormView view = ((PaymentSession) this.owner).getHostOrThrow();
                view.showError(this.editText, message);
                return;
            case 0:
                CardFormView view2 = ((CardFormFragment) this.owner).getHostOrThrow();
                EditText errorText = this.editText;
                view2.showError(errorText, message);

        }
    }

    public FieldTextListener(BaseCheckoutFragment owner2, EditText target, int listener) {
        this.typeKey = listener;
        this.owner = owner2;
        this.editText = target;
    }

}
