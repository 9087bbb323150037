/*
 * Builds a day, month and year string from a picked date, joined by a decoded separator. For kind
 * 0 it hands the string to a date setter callback; otherwise it formats the string into the birth
 * date field of the manual passport screen.
 */
package app.form

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.format.GenderFormatter
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity

class DateSetListener(private val target: Any, private val kind: Int) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val s = NativeCore.decode(928468690)
        when (kind) {
            // DatePicker months start at 0, so month 0 is written as 1.
            0 -> (target as DateObtainedSetter).invoke(dayOfMonth.toString() + s + (month + 1) + s + year)
            else -> {
                val activity = target as ManualPassportDetailsActivity
                val date = dayOfMonth.toString() + s + (month + 1) + s + year
                activity.binding.dobInput.error = null
                val editText = activity.binding.dobInput.editText!!
                val viewModel = activity.viewModel
                editText.setText(GenderFormatter.format(viewModel.formatter, date, 4))
            }
        }
    }
}
