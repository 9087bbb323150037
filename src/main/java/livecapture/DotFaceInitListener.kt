package livecapture

import app.selfie.RejectReason
import com.bribetra.android.dot.face.DotFace
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity

/**
 * The face SDK's start-up result for the face capture screen: once it is ready the capture starts
 * with the front camera; a failed start is shown as a camera that could not start.
 */
class DotFaceInitListener(private val activity: FaceCaptureActivity) : DotFace.InitializationListener {
    override fun onSuccess() {
        activity.runOnUiThread { activity.launchCapture(false) }
    }

    override fun onFailure(e: DotFace.InitializationException) {
        activity.runOnUiThread { activity.onSelfieRejected(RejectReason.INIT_CAMERA, null, null) }
    }
}
