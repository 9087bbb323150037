package presenter;

import com.google.android.material.textfield.TextInputEditText;

import app.checkout.ui2.UiConfigProvider;

/**
 * The direct debit form (account holder, account number and routing number), given the checkout's
 * state to show.
 */
public interface DirectDebitView {
    void render(UiConfigProvider state);

    TextInputEditText getAccountNumberEdit();

    TextInputEditText getAccountHolderEdit();

    TextInputEditText getRoutingNumberEdit();
}
