/*
 * Writes a date chosen in a picker dialog into the activity's expiry date field, after clearing
 * that field's error.
 */
package app.passportdetails;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

import app.format.GenderFormatter;
import app.strings.NativeCore;

public final class SecondDatePickerListener implements DatePickerDialog.OnDateSetListener {
   public final PassportDetailsActivity activity;

   public SecondDatePickerListener(PassportDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      String separator = NativeCore.d(639099902);
      // The picker's month starts at 0, so picking 31 December 2030 gives month 11 and builds 31,
      // 12 and 2030 joined by the separator, with no padding.
      String date = dayOfMonth + separator + (month + 1) + separator + year;
      PassportDetailsActivity activity = this.activity;
      activity.getBinding().expiryDateInput.setError(null);
      activity.getBinding().expiryDateInput.setText(GenderFormatter.format(activity.getFormatter(), date, 4));
   }
}
