/*
 * Puts a date chosen in a picker dialog into the activity's birth date field, after clearing any
 * error shown on that field's layout.
 */
package app.passportdetails;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

import app.format.GenderFormatter;
import app.strings.NativeCore;

public final class FirstDatePickerListener implements DatePickerDialog.OnDateSetListener {
   public final PassportDetailsActivity activity;

   public FirstDatePickerListener(PassportDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      String separator = NativeCore.d(1164903738);
      // DatePicker months start at 0, hence the +1, and nothing is zero-padded: 5 March 1990
      // arrives as month 2 and becomes 5, 3 and 1990 joined by the separator.
      String date = dayOfMonth + separator + (month + 1) + separator + year;
      PassportDetailsActivity activity = this.activity;
      activity.getBinding().birthDateLayout.setError(null);
      activity.getBinding().birthDateInput.setText(GenderFormatter.format(activity.getFormatter(), date, 4));
   }
}
