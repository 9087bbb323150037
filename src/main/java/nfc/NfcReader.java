package nfc;

/**
 * The NFC card reader screen's reader state (NfcCardReaderActivity.reader); nothing reads a member
 * of it.
 */
public final class NfcReader {
}
