package app.async

import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.data.remote.model.FaceCheckParamsResponse
import com.miterel.biometricselfenrolment.domain.model.PhotoInfo

/** The face capture's results in the session, and the selfie checks that the login gave. */
class PhotoSource {
    /** The photos taken by the face capture, or null before it has run. */
    fun captureData(): CaptureData = CaptureData(EnrollmentState.scannedFingers)

    /** The face check settings as they stand now; [FaceCheckState.params] is null before login. */
    fun faceCheckState() = FaceCheckState(EnrollmentState.faceCheckParams)

    class CaptureData(val data: List<PhotoInfo>?)

    /** The selfie checks to run and their thresholds, when the login gave them. */
    class FaceCheckState(val params: FaceCheckParamsResponse?)
}
