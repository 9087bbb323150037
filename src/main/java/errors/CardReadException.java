package errors;

/**
 * A payment card held to the device could not be read over NFC.
 */
public final class CardReadException extends Exception {
    public CardReadException(String message) {
        super(message);
    }
}
