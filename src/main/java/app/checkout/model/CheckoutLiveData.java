package app.checkout.model;

import androidx.lifecycle.LiveData;

import com.zentero.mobile.connect.checkout.dialog.R0_2;

public final class CheckoutLiveData extends LiveData {

    public static CheckoutLiveData instance;

    public R0_2 dialog;

    /**
     * When a dialog is held, pushes it again through setDialog; with none held, nothing happens.
     */
    @Override
    public final void onActive() {
        R0_2 dialog = this.dialog;
        if (dialog != null) {
            setDialog(dialog);
        }
    }

    public final void setDialog(R0_2 dialog) {
        super.setValue(dialog);
        this.dialog = dialog;
    }

    // Values are only set through setDialog
    @Override
    public final void setValue(Object value) {
        throw null;
    }

}
