package livecapture

import app.async.PhotoSource
import app.net.ApiService
import app.selfie.TamperResult
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import app.strings.NativeCore
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.data.remote.model.BlockUserRequest
import com.miterel.biometricselfenrolment.domain.model.PhotoInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState

/**
 * The face capture screen's model: the selfie checks to run ([repository]), the selfie attempts
 * made so far, and the report of a selfie that matched a blacklisted face.
 */
class FaceCaptureViewModel(
    val repository: PhotoSource,
    private val api: ApiService,
    private val storage: LocalStorageManager,
) : BaseViewModel() {
    /** The selfie attempt under way; the fourth rejected one opens the limit screen. */
    var captureAttempts = 1

    /**
     * Reports the applicant whose selfie matched a blacklisted face ([tamperResult]) to the
     * server, which blocks them: InProgress, then Starting, or Completed with the failure.
     */
    fun validate(tamperResult: TamperResult?): Flow<CalibrationState> = flow {
        emit(CalibrationState.InProgress)
        if (tamperResult != null) {
            api.blockApplicant(
                BlockUserRequest(
                    deviceId = storage.getDeviceId(),
                    email = storage.email(),
                    blockEmailDeviceCauseList = EnrollmentState.errorMessages?.firstOrNull() ?: "",
                    biometricData = tamperResult.biometricData,
                    faceMatchingVerificationScore = tamperResult.score
                )
            ).close()
        }
        emit(CalibrationState.Starting(tamperResult))
    }.catch { emit(CalibrationState.Completed(it)) }

    companion object {
        /** The accepted selfie ([data], Base64) as the enrolment sends it: the photo, or its thumbnail. */
        @JvmStatic
        fun createPhotoInfo(data: String, thumbnail: Boolean) = PhotoInfo(
            type = if (thumbnail) NativeCore.decrypt(1077097524) else NativeCore.decrypt(767096794),
            rawData = data
        )
    }
}
