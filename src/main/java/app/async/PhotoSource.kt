package app.async

import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.data.remote.model.FaceCheckParamsResponse

/**
 * The face capture's source of settings: the selfie checks that the login gave
 * ([EnrollmentState.livenessParams]), read as the current face check state.
 */
class PhotoSource(val enrollmentState: EnrollmentState) {
    /** The face check settings as they stand now; [FaceCheckState.params] is null before login. */
    fun faceCheckState() = FaceCheckState(EnrollmentState.livenessParams)

    /** The selfie checks to run and their thresholds, when the login gave them. */
    class FaceCheckState(val params: FaceCheckParamsResponse?)
}
