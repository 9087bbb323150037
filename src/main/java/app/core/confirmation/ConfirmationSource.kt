package app.core.confirmation

import app.session3.LocalStorageManager

/**
 * The session source that the app component hands out through StoreProvider and to the screens
 * (InfoActivity, EnrollmentInquiryActivity): the app's local storage and the language chosen there.
 */
class ConfirmationSource(val storage: LocalStorageManager) {
    /** The code of the stored language, or null before one is chosen. */
    fun languageCode(): String? = storage.selectedLanguage()?.languageCode
}
