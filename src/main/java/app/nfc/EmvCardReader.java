package app.nfc;

import android.content.Context;

/**
 * Reads a payment card held to the device over NFC, for the NFC card reader screen. It is made
 * once per screen, with the application context, and reused for later cards.
 */
public final class EmvCardReader {
    public final Context context;

    public EmvCardReader(Context context) {
        this.context = context;
    }
}
