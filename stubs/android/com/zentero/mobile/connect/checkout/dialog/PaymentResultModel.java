// Stand-in for the payment SDK's payment-screen model (h0_2; the SDK's billing side is not served):
// holds the checkout dialog, and sends the result address of a payment the shopper finished in
// another app to the gateway, which cannot be reached here, so the checkout ends unpaid.
package com.zentero.mobile.connect.checkout.dialog;

import app.checkout.model.CheckoutLiveData;

import com.zentero.mobile.connect.provider.GatewayConnection;
import com.zentero.mobile.connect.provider.Transaction;

import java.util.HashMap;

/**
 * The payment screen's model (PaymentCheckoutActivity.model; h0_2 in the first commit's names): the
 * checkout dialog it shows (getCheckout) and the sending of a payment's result (sendResult, run off the UI thread
 * by PaymentResultTask). The gateway cannot be reached (GatewayConnection), so the checkout then ends with that
 * failure.
 */
public final class PaymentResultModel {
    public final PaymentCheckoutActivity screen;
    public final CheckoutLiveData checkout = new CheckoutLiveData();

    public PaymentResultModel(PaymentCheckoutActivity screen) {
        this.screen = screen;
    }

    public CheckoutLiveData getCheckout() {
        return checkout;
    }

    /** Posts the result address resultUrl, with the app's own return address, to the gateway. */
    public void sendResult(String resultUrl, String returnUrl, Transaction transaction) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopperResultUrl", returnUrl);
        try {
            GatewayConnection.c(screen.getEnvironment(), resultUrl, params, null);
            screen.runOnUiThread(() -> screen.finishWithResult(PaymentCheckoutActivity.paymentRequestCode, transaction, screen.resourcePath));
        } catch (Exception e) {
            screen.runOnUiThread(() -> screen.finishWithException(transaction, e));
        }
    }
}
