package app.nfc;

import android.content.Context;
import android.nfc.Tag;

import cards.NfcCardData;
import errors.CardReadException;

/**
 * Reads a payment card held to the device over NFC, for the NFC card reader screen. It is made
 * once per screen, with the application context, and reused for later cards.
 */
public final class EmvCardReader {
    public final Context context;

    public EmvCardReader(Context context) {
        this.context = context;
    }

    /**
     * Stand-in for the card's EMV read: the records of a payment card can only be read from the
     * card itself, which is not here, so every tag is refused with CardReadException.
     */
    public NfcCardData readCard(Tag tag) throws CardReadException {
        if (tag == null) {
            throw new CardReadException("No card was presented");
        }
        throw new CardReadException("The card could not be read");
    }
}
