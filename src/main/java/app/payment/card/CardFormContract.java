/*
 * Checkout step contract for the card form; it adds no members.
 */
package app.payment.card;

import app.checkout.ui2.CheckoutStep;

public interface CardFormContract extends CheckoutStep {
}
