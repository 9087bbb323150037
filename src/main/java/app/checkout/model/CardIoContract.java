/*
 * Builds the launch intent for the card.io scanner activity with a fixed set of boolean options
 * and reads the scanned CreditCard back out of the result intent.
 */
package app.checkout.model;

import android.content.Context;
import android.content.Intent;

import app.strings.ClassRegistry;

import androidx.activity.result.contract.ActivityResultContract;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public final class CardIoContract extends ActivityResultContract {
    @Override // androidx.activity.result.contract.ActivityResultContract
    public final CreditCard parseResult(int resultCode, Intent intent) {
        // The result code is not consulted; whether a card comes back depends only on the returned
        // intent.
        return extractCard(intent);
    }

    @Override // androidx.activity.result.contract.ActivityResultContract
    public final Intent createIntent(Context context, Object input) {
        return createScanIntent(context);
    }

    public final Intent createScanIntent(Context context) {
        Intent scanIntent = new Intent(context, CardIOActivity.class);
        // Five boolean options are set, the first to false and the other four to true, under keys
        // from ClassRegistry.NativeCore.decode.
        scanIntent.putExtra(ClassRegistry.NativeCore.decode(1643989360), false);
        scanIntent.putExtra(ClassRegistry.NativeCore.decode(1377539548), true);
        scanIntent.putExtra(ClassRegistry.NativeCore.decode(2030897625), true);
        scanIntent.putExtra(ClassRegistry.NativeCore.decode(1416577346), true);
        scanIntent.putExtra(ClassRegistry.NativeCore.decode(1654101355), true);
        return scanIntent;
    }

    public static CreditCard extractCard(Intent intent) {
        // A null intent, or one without the card extra, yields null rather than throwing.
        if (intent != null) {
            return (CreditCard) intent.getParcelableExtra(ClassRegistry.NativeCore.decode(1696747354));
        }
        return null;
    }
}
