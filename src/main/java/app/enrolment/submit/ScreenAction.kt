package app.enrolment.submit

import android.content.Intent
import app.ui2.BaseActivity
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity

/**
 * A screen's step chosen by [index]. 6: the passport details screen's passport is validated and
 * submitted, so the enrolment goes on to the face capture.
 */
class ScreenAction(val activity: BaseActivity, val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            else -> {
                val activity = activity as PassportDetailsActivity
                activity.startActivity(Intent(activity, IntroFaceCaptureActivity::class.java))
                activity.finish()
            }
        }
    }
}
