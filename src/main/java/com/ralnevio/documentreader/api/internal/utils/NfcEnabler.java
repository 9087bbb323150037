package com.ralnevio.documentreader.api.internal.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * NFC helpers of the reader screens.
 */
public final class NfcEnabler {

    private NfcEnabler() {
    }

    /**
     * Sends every tag discovered while the activity is in front to the activity itself (as a new
     * intent), so no other app picks it up. A null adapter does nothing.
     */
    public static void enableDispatch(Activity activity, NfcAdapter adapter) {
        if (adapter == null) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    /**
     * Whether an RFID result code reports success; 1 is the success code of a session and of each
     * of its applications.
     */
    public static boolean isSuccessCode(int code) {
        return code == 1;
    }
}
