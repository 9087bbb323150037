package app.enrolment.actions

import android.content.Intent
import android.view.View
import app.ui2.ActivityDialogs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.miterel.biometricselfenrolment.presentation.calibrationemail.CalibrationEmailActivity
import com.miterel.biometricselfenrolment.presentation.introcalibration.IntroCalibrationActivity
import com.miterel.biometricselfenrolment.presentation.scancalibration.CalibrationSuccessActivity

// Shared click listener; index selects which screen's click action runs.
class ClickDispatcher(val callback : Any,val index : Int) : View.OnClickListener
{
    override fun onClick(view : View?)
    {
        // Each index expects callback to be a specific type. A mismatched pair compiles and
        // constructs fine but throws ClassCastException when clicked.
        when (index)
        {
            0 -> {
                val activity  = callback as CalibrationSuccessActivity
                ActivityDialogs.navigateHome(activity)
                // The home screen is started before this one finishes, so Back does not return to
                // the success screen.
                activity.finish()
            }

            1 -> {
                val dialog = callback as BottomSheetDialog
                dialog.dismiss()
            }

            2 -> {
                val dialog = callback as MaterialDatePicker<*>
                // The picker's cancel button runs every negative-button listener with the clicked
                // view, in iteration order, and dismisses the dialog only after all of them return,
                // so an exception in any one leaves it open (the listener set itself is private).
                dialog.requireView().findViewById<View>(com.google.android.material.R.id.cancel_button).performClick()
            }
            else -> {
                // Every index other than 0–2 is treated as the intro calibration screen.
                val activity  = callback as IntroCalibrationActivity
				activity.startActivity(Intent(activity, CalibrationEmailActivity::class.java))
			}
        }
    }
}
