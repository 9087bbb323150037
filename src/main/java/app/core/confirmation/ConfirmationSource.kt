package app.core.confirmation

import app.net.ApiClient
import app.net.ApiService
import app.session3.LocalStorageManager
import com.miterel.biometricselfenrolment.data.remote.model.CheckEnrollmentEligibilityResponse

/**
 * The session source that the app component hands out through StoreProvider and to the screens
 * (InfoActivity, EnrollmentInquiryActivity): the app's local storage and the language chosen there.
 * The view models get it built over the signed-in session's storage and API (the service
 * component's view model factory), and ask the server through it whether the applicant may enrol.
 */
class ConfirmationSource @JvmOverloads constructor(
    val storage: LocalStorageManager,
    private val restApi: ApiService? = null,
) {
    private val api: ApiService by lazy { restApi ?: ApiClient.create() }

    /** The code of the stored language, or null before one is chosen. */
    fun languageCode(): String? = storage.selectedLanguage()?.languageCode

    /** The Accept-Language of the app's requests: the stored language, else the device's. */
    fun language(): String = languageCode() ?: java.util.Locale.getDefault().language

    /** Asks the enrolment server whether the applicant may enrol at the embassy [embassyId]. */
    suspend fun checkEligibility(embassyId: String): CheckEnrollmentEligibilityResponse =
        api.checkEnrollmentEligibility(embassyId)
}
