package com.zentero.mobile.connect.provider;

import android.content.Context;

import app.payment2.ErrorDetails;

import java.util.concurrent.CountDownLatch;

/**
 * The payment provider for one gateway environment. While an asynchronous payment is out, latch is
 * what AsyncPaymentBridge counts down once it has set the returned errorDetails.
 */
public class PaymentProvider {
    public final Context context;
    public final ProviderMode environment;
    public volatile ErrorDetails errorDetails;
    public volatile CountDownLatch latch;

    public PaymentProvider(Context context, ProviderMode environment) {
        this.context = context;
        this.environment = environment;
    }
}
