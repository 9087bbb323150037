/*
 * Labels and texts for the RFID and mDL processing screens and enable-NFC screens. RFID codes run
 * from 201 to 206 and mDL codes from 300 to 305. Each range follows the order hint, progress,
 * result, title, description, button.
 */
package app.scanner.config;

public enum ScreenLabel {
    RFID_PROCESSING_SCREEN_HINT_LABEL(201),
    RFID_PROCESSING_SCREEN_PROGRESS_LABEL(202),
    RFID_PROCESSING_SCREEN_RESULT_LABEL(203),
    RFID_ENABLE_NFC_TITLE_TEXT(204),
    RFID_ENABLE_NFC_DESCRIPTION_TEXT(205),
    RFID_ENABLE_NFC_BUTTON_TEXT(206),
    MDL_PROCESSING_SCREEN_HINT_LABEL(300),
    MDL_PROCESSING_SCREEN_PROGRESS_LABEL(301),
    MDL_PROCESSING_SCREEN_RESULT_LABEL(302),
    MDL_ENABLE_NFC_TITLE_TEXT(303),
    MDL_ENABLE_NFC_DESCRIPTION_TEXT(304),
    MDL_ENABLE_NFC_BUTTON_TEXT(305);

    private final int value;

    ScreenLabel(int val) {
        this.value = val;
    }
}
