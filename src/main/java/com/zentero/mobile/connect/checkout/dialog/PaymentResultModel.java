package com.zentero.mobile.connect.checkout.dialog;

import android.app.Activity;

import app.checkout.model.CheckoutLiveData;

import com.zentero.mobile.connect.provider.c_2;
import com.zentero.mobile.connect.provider.q_2;

import java.util.HashMap;

/**
 * The payment screen's model (l_2.b; h0_2 in the first commit's names, written under this name
 * beside H0_2): the checkout dialog it shows (g) and the sending of a payment's result that the
 * shopper brought back from another app (a, run off the UI thread by PaymentResultTask). The
 * gateway cannot be reached (c_2), so the checkout then ends with that failure, unpaid.
 */
public final class PaymentResultModel {
    public final l_2 screen;
    public final CheckoutLiveData checkout = new CheckoutLiveData();

    public PaymentResultModel(l_2 screen) {
        this.screen = screen;
    }

    public CheckoutLiveData g() {
        return checkout;
    }

    /** Posts the result address resultUrl, with the app's own return address, to the gateway. */
    public void a(String resultUrl, String returnUrl, q_2 transaction) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopperResultUrl", returnUrl);
        try {
            c_2.c(screen.W(), resultUrl, params, null);
            screen.runOnUiThread(() -> screen.J(Activity.RESULT_OK, transaction, screen.p));
        } catch (Exception e) {
            screen.runOnUiThread(() -> screen.M(transaction, e));
        }
    }
}
