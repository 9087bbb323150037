package com.zentero.mobile.connect.checkout.dialog;

/**
 * A checkout step the shopper has already confirmed (lock screen or dialog): sendConfirmedPayment, posted to the UI
 * thread, sends the payment as PaymentCheckoutActivity.onConfirmationResult does for a confirmed answer.
 */
public class ConfirmedPaymentActivity extends PaymentCheckoutActivity {
    public void sendConfirmedPayment() {
        onConfirmationResult(true);
    }
}
