/*
 * Dispatches on the runtime type of log. A PaymentRequest is passed to p on the owner's this$0,
 * and callback b's a() is then posted through Dispatcher. Any other type, including Attachment and
 * Shopper, triggers no callback.
 */
package com.microsoft.appcenter.crashes;

import dispatch.Dispatcher;

import logs.LogEntry;

import payment.Attachment;
import app.payment.data.PaymentRequest;
import app.payment.data.Shopper;

import supertypes.SupertypeLoader;

/**
 * Posts the callback once a crash log has been handled.
 */
public final class b_2 implements Runnable {
    public final Crashes$b c;
    public final LogEntry a;
    public final Crashes.c_2 b;

    public b_2(Crashes$b owner, LogEntry log, Crashes.c_2 callback) {
        this.c = owner;
        this.a = log;
        this.b = callback;
    }

    @Override
    public final void run() {
        LogEntry log = a;
        if (log instanceof PaymentRequest) {
            PaymentRequest paymentRequest = (PaymentRequest) log;
            SupertypeLoader memoryWarning = c.this$0.p(paymentRequest);

            final Crashes.c_2 callback = this.b;
            // The callback is posted through Dispatcher.post instead of being called inside this
            // run.
            Dispatcher.post(new Runnable() {
                @Override
                public final void run() {
                    callback.a();
                }
            });
            return;
        }
        if (!(log instanceof Attachment) && !(log instanceof Shopper)) {
            log.getClass();
        }
    }
}
