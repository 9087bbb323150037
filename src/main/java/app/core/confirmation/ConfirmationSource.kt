package app.core.confirmation

import app.net.ApiClient
import app.net.ApiService
import app.session3.LocalStorageManager
import com.miterel.biometricselfenrolment.data.remote.model.CheckEnrollmentEligibilityResponse

/**
 * The session source that the app component hands out through StoreProvider and to the screens
 * (InfoActivity, EnrollmentInquiryActivity): the app's local storage and the language chosen there.
 */
class ConfirmationSource(val storage: LocalStorageManager) {
    private val api: ApiService by lazy { ApiClient.create() }

    /** The code of the stored language, or null before one is chosen. */
    fun languageCode(): String? = storage.selectedLanguage()?.languageCode

    /** Asks the enrolment server whether the applicant may enrol at the embassy [embassyId]. */
    suspend fun checkEligibility(embassyId: String): CheckEnrollmentEligibilityResponse =
        api.checkEnrollmentEligibility(embassyId)
}
