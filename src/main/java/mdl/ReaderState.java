package mdl;

/**
 * Steps of an mDL read: engaging the holder over NFC, connecting and reading over BLE, or
 * reading over NFC.
 */
public enum ReaderState {
    ENGAGE_NFC,
    CONNECTING_BLE,
    READING_BLE,
    READING_NFC
}
