/*
 * Host view contract that exposes the card input field to a card payment step.
 */
package app.payment;

import app.checkout.ui2.EditTextBinder;

import com.google.android.material.textfield.TextInputEditText;

public interface CardFieldHost extends EditTextBinder<CardPaymentHost> {

    TextInputEditText getCardField();
}
