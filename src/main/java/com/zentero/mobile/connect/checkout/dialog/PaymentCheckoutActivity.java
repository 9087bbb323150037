package com.zentero.mobile.connect.checkout.dialog;

import app.payment3.PaymentRequest;

import com.zentero.mobile.connect.provider.c_2;
import com.zentero.mobile.connect.provider.q_2;

import java.util.HashMap;

/**
 * The checkout screen that sends the payment: c0 marks it as sent, f0 sends the transaction for
 * the checkout to the gateway. The gateway cannot be reached here (c_2), so f0 always fails, and
 * its callers end the checkout with that failure (M).
 */
public class PaymentCheckoutActivity extends BaseCheckoutActivity {
    /** The request code of the payment step. */
    public static int r = 100;

    /** Set once the payment is being sent. */
    public boolean e;
    /** The payment request last sent: its channel is the brand paid with. */
    public PaymentRequest n;
    /** The resource path of the payment, when the gateway named one. */
    public String p;
    /** The screen's model: its checkout dialog and a payment result sent off the UI thread. */
    public final PaymentResultModel b = new PaymentResultModel(this);

    public void c0() {
        this.e = true;
    }

    /** Keeps the resource path the payment is reported under. */
    public void P(String resourcePath) {
        this.p = resourcePath;
    }

    /** Sends the payment for brand (extra: a value the brand's page handed back, or null). */
    public void V(String brand, String extra) {
        this.i = brand;
        try {
            f0();
        } catch (Exception ex) {
            M(null, ex);
        }
    }

    /**
     * The shopper's answer to the lock-screen confirmation: confirmed sends the payment (which
     * fails without the gateway), declined ends the checkout as left.
     */
    public void R(boolean confirmed) {
        if (!confirmed) {
            Z();
            return;
        }
        c0();
        try {
            f0();
        } catch (Exception e) {
            M(null, e);
        }
    }

    public void f0() throws Exception {
        this.n = new PaymentRequest(this.g.checkoutId, this.i);
        q_2 transaction = new q_2(this.n);
        c_2.c(this.g.mode, transaction.a.checkoutId, new HashMap(), null);
        J(r, transaction, this.p);
    }
}
