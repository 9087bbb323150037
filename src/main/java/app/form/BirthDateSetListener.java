/*
 * Turns a date picked in a DatePickerDialog into a day, month and year string and passes it to the
 * callback given at construction.
 */
package app.form;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.strings.NativeCore;

public final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ExpectedDateSetter callback;

    public BirthDateSetListener(ExpectedDateSetter callback) {
        this.callback = callback;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Fields are not zero-padded: year 1990, month 0, day 5 gives "5", "1" and "1990" with the
        // separator between each pair.
        String separator = NativeCore.lookup(1138509045);
        // Day, one-based month and year joined by the separator
        String date = dayOfMonth + separator + (month + 1) + separator + year;
        this.callback.invoke(date);
    }
}
