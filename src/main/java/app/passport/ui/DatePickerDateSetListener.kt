/*
 * Takes the date chosen in a DatePickerDialog, builds a day-month-year string from it, and writes
 * that string, formatted through the view model's formatter, into the activity's expiry input.
 */
package app.passport.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity
import app.strings.NativeCore
import app.format.GenderFormatter

class DatePickerDateSetListener(
    private val activity: ManualPassportDetailsActivity
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val separator = NativeCore.d(1553875654)
        // DatePicker months count from zero, so one is added: picking 5 March 2030 gives month 2
        // and builds "5", "3" and "2030" joined by the separator.
        val date = "" + dayOfMonth + separator+ (month + 1) + separator + year
        // Clears any earlier validation error on the expiry field before the new date replaces its
        // text.
        activity.binding.expiryInput.error = null
        activity.binding.expiryInput.editText!!.setText(
            GenderFormatter.formatDate(
                activity.viewModel.formatter,
                date,
                4
            )
        )
    }

}
