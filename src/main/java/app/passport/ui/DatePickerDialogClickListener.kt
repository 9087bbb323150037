/*
 * Shows the given date picker dialog on a click, after ActivityNavigator updates the collapsed
 * layout state for the clicked view.
 */
package app.passport.ui

import android.app.DatePickerDialog
import android.view.View
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity
import app.util.ActivityNavigator

class DatePickerDialogClickListener(
    private val activity: ManualPassportDetailsActivity,
    private val datePickerDialog: DatePickerDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The view is forced non-null, so a click delivered without a view throws before the
        // dialog opens.
        ActivityNavigator.updateLayoutCollapsedState(activity, view!!)
        datePickerDialog.show()
    }

}
