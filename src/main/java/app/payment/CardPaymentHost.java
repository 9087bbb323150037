/*
 * Checkout step contract that supplies the card number, allowed card lengths and card details.
 */
package app.payment;

import app.checkout.ui2.CheckoutStep;

import app.payment.details.CardDetails;

public interface CardPaymentHost extends CheckoutStep {

    String getCardNumber();

    Integer[] getAllowedCardLengths();

    CardDetails getCardInfo();
}
