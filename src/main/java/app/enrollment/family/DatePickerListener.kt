package app.enrollment.family

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.strings.NativeCore

/**
 * Formats the picked date as text, day, one-based month and year joined by the separator, and
 * hands it to setter.
 */
class DatePickerListener(private val setter: (Any?) -> Unit) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val separator = NativeCore.lookup(1138509045)
        setter("" + dayOfMonth + separator + (month + 1) + separator + year)
    }
}
