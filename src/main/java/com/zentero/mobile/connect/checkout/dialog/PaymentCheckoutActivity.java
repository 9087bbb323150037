package com.zentero.mobile.connect.checkout.dialog;

import app.payment3.PaymentRequest;

import com.zentero.mobile.connect.provider.GatewayConnection;
import com.zentero.mobile.connect.provider.Transaction;

import java.util.HashMap;

/**
 * The checkout screen that sends the payment: markPaymentSent marks it as sent, sendPayment sends the transaction for
 * the checkout to the gateway. The gateway cannot be reached here (GatewayConnection), so sendPayment always fails, and
 * its callers end the checkout with that failure (finishWithException).
 */
public class PaymentCheckoutActivity extends BaseCheckoutActivity {
    /** The request code of the payment step. */
    public static int paymentRequestCode = 100;

    /** Set once the payment is being sent. */
    public boolean paymentSent;
    /** The payment request last sent: its channel is the brand paid with. */
    public PaymentRequest paymentRequest;
    /** The resource path of the payment, when the gateway named one. */
    public String resourcePath;
    /** The screen's model: its checkout dialog and a payment result sent off the UI thread. */
    public final PaymentResultModel model = new PaymentResultModel(this);

    public void markPaymentSent() {
        this.paymentSent = true;
    }

    /** Keeps the resource path the payment is reported under. */
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /** Sends the payment for brand (extra: a value the brand's page handed back, or null). */
    public void payWithBrand(String brand, String extra) {
        this.brand = brand;
        try {
            sendPayment();
        } catch (Exception ex) {
            finishWithException(null, ex);
        }
    }

    /**
     * The shopper's answer to the lock-screen confirmation: confirmed sends the payment (which
     * fails without the gateway), declined ends the checkout as left.
     */
    public void onConfirmationResult(boolean confirmed) {
        if (!confirmed) {
            finishAsLeft();
            return;
        }
        markPaymentSent();
        try {
            sendPayment();
        } catch (Exception e) {
            finishWithException(null, e);
        }
    }

    public void sendPayment() throws Exception {
        this.paymentRequest = new PaymentRequest(this.checkoutRequest.checkoutId, this.brand);
        Transaction transaction = new Transaction(this.paymentRequest);
        GatewayConnection.c(this.checkoutRequest.mode, transaction.a.checkoutId, new HashMap(), null);
        finishWithResult(paymentRequestCode, transaction, this.resourcePath);
    }
}
