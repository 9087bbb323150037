package app.quality

import app.net.ApiService
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintQualityCheckResponse
import com.miterel.biometricselfenrolment.data.remote.model.MofaQualityRequest
import com.miterel.biometricselfenrolment.domain.model.FingerInfo

/**
 * The fingerprint quality checks' remote source: the REST API and the stored attempt counters.
 */
class FingerprintQualitySource(
    val api: Any?,
    val localStorageManager: LocalStorageManager,
) {
    /** Sends the captured fingers of [fingerInfos], built into [request], to the server's check. */
    suspend fun submitMofaQuality(
        request: MofaQualityRequest,
        fingerInfos: List<FingerInfo>,
    ): FingerprintQualityCheckResponse = (api as ApiService).checkFingerprintQuality(request)

    /** Keeps the captured fingers for the enrolment ([EnrollmentState.capturedImages]). */
    fun saveFingerInfos(fingerInfos: List<FingerInfo>) {
        EnrollmentState.capturedImages = ArrayList(fingerInfos)
    }
}
