package com.zentero.mobile.connect.checkout.dialog;

import android.os.Bundle;

import java.util.function.Consumer;

/**
 * Takes the brand that the payment step's fragment result names: it becomes the brand in use (brand)
 * and the payment is sent as on the step's own result, a failure ending the checkout (finishWithException).
 */
public final class ResultBrandConsumer implements Consumer<String> {
    public final PaymentCheckoutActivity screen;
    public final Bundle result;

    public ResultBrandConsumer(PaymentCheckoutActivity screen, Bundle result) {
        this.screen = screen;
        this.result = result;
    }

    @Override
    public void accept(String brand) {
        screen.brand = brand;
        screen.markPaymentSent();
        try {
            screen.sendPayment();
        } catch (Exception e) {
            screen.finishWithException(null, e);
        }
    }
}
