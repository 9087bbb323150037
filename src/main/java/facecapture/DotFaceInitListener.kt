package facecapture

import app.selfie.RejectReason
import com.bribetra.android.dot.face.DotFace
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity

/**
 * The face SDK's start-up result for the exceptional face capture screen: once it is ready the
 * capture starts with the front camera; a failed start is reported as a camera that could not start.
 */
class DotFaceInitListener(private val activity: ExceptionalFaceCaptureActivity) : DotFace.InitializationListener {
    override fun onSuccess() {
        activity.runOnUiThread { activity.startCamera(false) }
    }

    override fun onFailure(e: DotFace.InitializationException) {
        activity.runOnUiThread { activity.onFaceCaptureError(RejectReason.INIT_CAMERA) }
    }
}
