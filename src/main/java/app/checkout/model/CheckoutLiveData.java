/*
 * Keeps the latest CheckoutDialogState and publishes it through LiveData; setDialog is the only
 * way to change it, since setValue is overridden to throw.
 */
package app.checkout.model;

import androidx.lifecycle.LiveData;

import com.zentero.mobile.connect.checkout.dialog.CheckoutDialogState;

public final class CheckoutLiveData extends LiveData {

    public static CheckoutLiveData instance;

    public CheckoutDialogState dialog;

    @Override
    public final void onActive() {
        // When an observer becomes active, the stored dialog is set again, which dispatches it; a
        // null dialog is skipped.
        CheckoutDialogState dialog = this.dialog;
        if (dialog != null) {
            setDialog(dialog);
        }
    }

    public final void setDialog(CheckoutDialogState dialog) {
        super.setValue(dialog);
        this.dialog = dialog;
    }

    // Values are only set through setDialog
    @Override
    public final void setValue(Object value) {
        throw null;
    }

}
