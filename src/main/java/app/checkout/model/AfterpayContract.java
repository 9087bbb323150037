/*
 * Launches a checkout screen for a given checkout URL through the Afterpay library and hands back
 * the bare activity result code, so callers decide success or cancellation from that code alone.
 */
package app.checkout.model;

import android.content.Context;
import android.content.Intent;

import com.afterpay.android.Afterpay;

import androidx.activity.result.contract.ActivityResultContract;

public final class AfterpayContract extends ActivityResultContract {
    public final Intent createIntent(Context context, String checkoutUrl) {
        return Afterpay.createCheckoutIntent(context, checkoutUrl, false);
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final Intent createIntent(Context context, Object input) {
        // The untyped input must be a String URL, else the cast throws ClassCastException.
        return createIntent(context, (String) input);
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final Integer parseResult(int resultCode, Intent intent) {
        return Integer.valueOf(resultCode);
    }
}
