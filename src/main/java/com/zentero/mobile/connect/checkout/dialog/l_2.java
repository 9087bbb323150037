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
public class l_2 extends v {
    /** The request code of the payment step. */
    public static int r = 100;

    public boolean sending;

    public void c0() {
        this.sending = true;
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
        q_2 transaction = new q_2(new PaymentRequest(this.g.checkoutId, this.i));
        c_2.c(this.g.mode, transaction.a.checkoutId, new HashMap(), null);
        J(r, transaction, null);
    }
}
