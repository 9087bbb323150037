package com.zentero.mobile.connect.provider;

import android.app.Activity;

/**
 * The activity an asynchronous payment returns to. AsyncPaymentBridge hands the current provider
 * (PaymentProvider) the returned error details and then finishes it.
 */
public class AsyncPaymentActivity extends Activity {
    /** The request code the activity is started with. */
    public static int a;
}
