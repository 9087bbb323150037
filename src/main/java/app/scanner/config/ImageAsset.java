/*
 * Image keys for the scanner screens. They cover NFC prompts and failure images for the RFID and
 * mDL flows, next-page guidance for ID cards and passports, help and liveness animations, the
 * border background, and the torch, capture, switch, close and multipage buttons.
 */
package app.scanner.config;

public enum ImageAsset {
    RFID_PROCESSING_SCREEN_FAILURE_IMAGE("rfidProcessingScreenFailureImage"),
    RFID_ENABLE_NFC_IMAGE("rfidEnableNfcImage"),
    RFID_DISABLE_NFC_IMAGE("rfidDisableNfcImage"),
    MDL_ENABLE_NFC_IMAGE("mdlEnableNfcImage"),
    MDL_DISABLE_NFC_IMAGE("mdlDisableNfcImage"),
    MDL_PROCESSING_SCREEN_FAILURE_IMAGE("mdlProcessingScreenFailureImage"),
    NEXT_PAGE_ID_CARD_FRONT("nextPageIdCardFront"),
    NEXT_PAGE_ID_CARD_BACK("nextPageIdCardBack"),
    NEXT_PAGE_PASSPORT_SHIFT("nextPagePassportShift"),
    NEXT_PAGE_PASSPORT_FLIP_START("nextPagePassportFlipStart"),
    NEXT_PAGE_PASSPORT_FLIP_CLEAN("nextPagePassportFlipClean"),
    NEXT_PAGE_PASSPORT_FLIP_TOP("nextPagePassportFlipTop"),
    NEXT_PAGE_PASSPORT_FLIP_BOTTOM("nextPagePassportFlipBottom"),
    HELP_ANIMATION("helpAnimation"),
    LIVENESS_ANIMATION("livenessAnimation"),
    BORDER_BACKGROUND("borderBackground"),
    TORCH_BUTTON_ON("torchButtonOn"),
    TORCH_BUTTON_OFF("torchButtonOff"),
    CAPTURE_BUTTON("captureButton"),
    SWITCH_BUTTON("switchButton"),
    CLOSE_BUTTON("closeButton"),
    MULTIPAGE_BUTTON("multipageButton");

    private final String value;

    ImageAsset(String val) {
        this.value = val;
    }

    /**
     * Returns the camelCase key, not name(); for example NEXT_PAGE_ID_CARD_FRONT gives
     * nextPageIdCardFront, so string lookups must use this form.
     */
    public final String getName() {
        return this.value;
    }
}
