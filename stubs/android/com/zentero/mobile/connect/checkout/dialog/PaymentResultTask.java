// Stand-in for the payment SDK's task (g0_2; the SDK's billing side is not served) that sends a
// payment's result off the UI thread through PaymentResultModel.
package com.zentero.mobile.connect.checkout.dialog;

import com.zentero.mobile.connect.provider.Transaction;

/**
 * Sends a payment's result off the UI thread (g0_2 in the first commit's names, written under
 * this name so as not to differ from G0_2 by case alone): see PaymentResultModel.sendResult.
 */
public final class PaymentResultTask implements Runnable {
    public final PaymentResultModel model;
    public final String resultUrl;
    public final String returnUrl;
    public final Transaction transaction;

    public PaymentResultTask(PaymentResultModel model, String resultUrl, String returnUrl, Transaction transaction) {
        this.model = model;
        this.resultUrl = resultUrl;
        this.returnUrl = returnUrl;
        this.transaction = transaction;
    }

    @Override
    public void run() {
        model.sendResult(resultUrl, returnUrl, transaction);
    }
}
