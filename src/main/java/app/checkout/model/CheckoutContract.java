/*
 * Wraps a CheckoutRequest into an intent for the checkout dialog activity and turns the activity's
 * reply into a PaymentResult built through PaymentResult.Builder. Launching copies the request
 * plus its optional launcher component and deep link into extras; parsing reads a transaction, a
 * token and a reference back out and derives the recurring flag from the result code.
 */
package app.checkout.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.payment2.ErrorDetails;
import app.strings.ClassRegistry;

import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;

import androidx.activity.result.contract.ActivityResultContract;

public final class CheckoutContract extends ActivityResultContract {
    @Override // androidx.activity.result.contract.ActivityResultContract
    public final Intent createIntent(Context context, Object input) {
        CheckoutRequest checkoutRequest = (CheckoutRequest) input;
        // The request extra is written even when the input is null; only the two optional extras
        // below are guarded.
        Intent intentPutExtra = new Intent(context, CheckoutActivity.class).putExtra(ClassRegistry.NativeCore.decode(68597915), checkoutRequest);
        if (checkoutRequest != null) {
            ComponentName launcherComponent = checkoutRequest.launcherComponent;
            if (launcherComponent != null) {
                intentPutExtra.putExtra(ClassRegistry.NativeCore.decode(1402115239), launcherComponent);
            }
            String deepLink = checkoutRequest.deepLink;
            if (deepLink != null) {
                intentPutExtra.putExtra(ClassRegistry.NativeCore.decode(1086882532), deepLink);
            }
        }
        return intentPutExtra;
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final PaymentResult parseResult(int resultCode, Intent intent) {
        // With a null intent the builder keeps its defaults, so the result has null fields and
        // recurring false.
        PaymentResult.Builder builder = new PaymentResult.Builder();
        if (intent != null) {
            builder.provider = (com.zentero.mobile.connect.provider.Transaction) intent.getParcelableExtra(ClassRegistry.NativeCore.decode(594361226));
            builder.paymentToken = (ErrorDetails) intent.getParcelableExtra(ClassRegistry.NativeCore.decode(1706735937));
            builder.reference = intent.getStringExtra(ClassRegistry.NativeCore.decode(1519680193));
            // Only code 101 marks the payment recurring: 101 gives true, while -1 or 0 give false.
            builder.recurring = resultCode == 101;
        }
        return new PaymentResult(builder);
    }
}
