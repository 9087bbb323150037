/*
 * Runs one screen action chosen by index against the shared BaseActivity: indexes 0 and 1 go home
 * and close the calibration or scan screen, 2 resets the face medical report state and redraws it,
 * and any other index closes the contact form. Each branch needs the activity to be of its class,
 * or the cast throws.
 */
package app.enrolment.actions

import app.ui2.ActivityDialogs
import app.ui2.BaseActivity
import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FaceMedicalReportActivity
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity
import app.state.ContactUsState

// Screen action selected by index: closes the screen or resets the face medical report state.
class FinishAction(val activity : BaseActivity,val index : Int) : Function0<Any>
{
    override fun invoke() : Any
    {
        return when (index)
        {
            0 ->
            {
                val activity = activity as ScanCalibrationActivity
                ActivityDialogs.navigateHome(activity)
				activity.finish()
			}

            1 ->
            {
                val activity = activity as LorveRixActivity
                ActivityDialogs.navigateHome(activity)
                activity.finish()
            }

            2 ->
            {
                val activity  = activity as FaceMedicalReportActivity
                activity.viewModel.repository.javaClass
                // The shared reference number and the status are both reset before updateUi, so
                // the screen redraws from the emptied state.
                EnrollmentState.referenceNumber = null
                activity.viewModel.status = ContactUsState.Empty
                activity.updateUi()
            }

            else ->
            {
                val activity = activity as ContactUsFormActivity
                activity.finish()
            }
        }
    }
}
