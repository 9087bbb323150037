package app.capture

import app.async.PhotoSource
import app.audit.ApplicantCaseRouter
import app.auth2.AuthRepository
import app.core.confirmation.ConfirmationSource
import app.quality.FingerprintQualitySource
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.presentation.App

/**
 * A capture view model of the Hilt map: the case router, the session's face results, the
 * fingerprint quality source, the confirmation source, the auth repository and the app.
 */
class CaptureViewModel(
    @JvmField val caseRouter: ApplicantCaseRouter,
    @JvmField val photoSource: PhotoSource,
    @JvmField val qualitySource: FingerprintQualitySource,
    @JvmField val confirmationSource: ConfirmationSource,
    @JvmField val authRepository: AuthRepository,
    @JvmField val app: App
) : BaseViewModel() {
    companion object {
        /** Read by the component before it builds one, so the class is initialised first. */
        @JvmField
        val INIT_STATE: Any = Any()
    }
}
