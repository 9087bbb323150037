package mdl;

/**
 * Steps of an mDL read: engaging the holder over NFC, preparing BLE (its permission, enabling BLE
 * and location), connecting and reading over BLE, or reading over NFC.
 */
public enum ReaderState {
    ENGAGE_NFC,
    PREPARE_BLE,
    WAITING_BLE_PERMISSION,
    WAITING_ENABLE_BLE,
    WAITING_ENABLE_LOCATION,
    CONNECTING_BLE,
    READING_BLE,
    READING_NFC
}
