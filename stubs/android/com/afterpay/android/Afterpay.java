// Stand-in for the Afterpay SDK's entry class (com.afterpay.android; the SDK is not served, and
// Afterpay is a payment service that is not rebuilt): the checkout intent that AfterpayContract
// starts. It opens the checkout URL as a plain view intent; no payment is made, so the result that
// comes back is not a paid one.
package com.afterpay.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Afterpay {
    private Afterpay() {
    }

    public static Intent createCheckoutIntent(Context context, String checkoutUrl, boolean loadingAnimation) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(checkoutUrl));
    }
}
