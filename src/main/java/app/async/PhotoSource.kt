package app.async

import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.domain.model.PhotoInfo

/** The face capture's results in the session. */
class PhotoSource {
    /** The photos taken by the face capture, or null before it has run. */
    fun captureData(): CaptureData = CaptureData(EnrollmentState.scannedFingers)

    class CaptureData(val data: List<PhotoInfo>?)
}
