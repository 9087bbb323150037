/*
 * Host view for the card form that exposes the account holder and card holder input fields.
 */
package app.payment.card;

import app.checkout.ui2.EditTextBinder;

import com.google.android.material.textfield.TextInputEditText;

public interface CardFormView extends EditTextBinder<CardFormContract> {

    TextInputEditText getAccountHolderInput();

    TextInputEditText getCardHolderInput();

}
