/*
 * Dialog callback that, for a non-retryable server error, opens IntroLorveRixActivity and closes
 * the passport details screen; for retryable errors it does nothing.
 */
package app.passportdetails

import android.content.Intent
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import state.CalibrationState
import app.errors.ServerErrorException

class IntroScanNavigation(
    private val state: CalibrationState.Completed,
    private val activity: PassportDetailsActivity
) : () -> Unit {
    override fun invoke() {
        // Built only in PassportStateHandler's ServerErrorException branch, which is where this
        // cast holds.
        if (!(state.error as ServerErrorException).retryable) {
            activity.startActivity(Intent(activity, IntroLorveRixActivity::class.java))
            activity.finish()
        }
    }
}
