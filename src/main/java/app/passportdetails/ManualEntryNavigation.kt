/*
 * Dialog callback that, for a non-retryable server error, opens ManualPassportDetailsActivity and
 * closes the passport details screen; for retryable errors it leaves the screen as it is.
 */
package app.passportdetails

import android.content.Intent
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity
import state.CalibrationState
import app.errors.ServerErrorException

class ManualEntryNavigation(
    private val state: CalibrationState.Completed,
    private val activity: PassportDetailsActivity
) : () -> Unit {
    override fun invoke() {
        // Built only in PassportStateHandler's ServerErrorException branch, so the cast holds
        // wherever it is created there.
        if (!(state.error as ServerErrorException).retryable) {
            activity.startActivity(Intent(activity, ManualPassportDetailsActivity::class.java))
            activity.finish()
        }
    }
}
