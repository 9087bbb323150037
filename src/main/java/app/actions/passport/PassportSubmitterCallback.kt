package app.actions.passport

import android.content.Intent
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity

/**
 * The manual passport screen's pending-enrolment dialog, second button ([index] 2): the new
 * enrolment goes on to the face capture.
 */
class PassportSubmitterCallback(val activity: ManualPassportDetailsActivity, val index: Int) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, IntroFaceCaptureActivity::class.java))
    }
}
