/*
 * Activity result contract that launches the NFC card reader screen and reads the card data it
 * returns as a parcelable extra.
 */
package nfc.ui;

import android.content.Context;
import android.content.Intent;

import com.zentero.mobile.connect.core.nfc.ui.NfcCardReaderActivity;

import app.strings.NativeCore;
import cards.NfcCardData;
import androidx.activity.result.contract.ActivityResultContract;

public final class NfcResultContract extends ActivityResultContract {
    @Override
    public final Intent createIntent(Context context, Object input) {
        return new Intent(context, NfcCardReaderActivity.class);
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // The result code is never checked; only a null intent, as when no data was returned,
        // gives null.
        return intent != null ? (NfcCardData) intent.getParcelableExtra(NativeCore.d(1207956740)) : null;
    }
}
