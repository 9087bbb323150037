package com.zentero.mobile.connect.provider;

import android.content.Context;

import app.payment2.ErrorDetails;

import java.util.concurrent.CountDownLatch;

/**
 * The payment provider for one gateway environment. While an asynchronous payment is out, f is
 * the latch that AsyncPaymentBridge counts down once it has set the returned error details (e).
 */
public class PaymentProvider {
    public final Context a;
    public final ProviderMode b;
    public volatile ErrorDetails e;
    public volatile CountDownLatch f;

    public PaymentProvider(Context context, ProviderMode environment) {
        this.a = context;
        this.b = environment;
    }
}
