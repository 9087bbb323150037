/*
 * A date-of-birth text field: the constructor attaches a text watcher, caps the input length from
 * a resource and requests a date keyboard. getDateOfBirth then strictly parses the text the
 * watcher has stored.
 */
package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import app.parcel.Logger2;
import strings.ActionHolder;
import com.zentero.mobile.connect.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateOfBirthInputLayout extends InputLayout {

    /**
     * Public and created once per layout. getDateOfBirth reads its date field, so the watcher must
     * be the one attached to the edit text.
     */
    public final DateOfBirthTextWatcher dateTextWatcher = new DateOfBirthTextWatcher();

    public DateOfBirthInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        getEditText().addTextChangedListener(dateTextWatcher);
        getEditText().setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.dateOfBirthMaxLength))});
        getEditText().setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Returns null when the watcher holds no date or its text fails to parse. Parse failures are
     * logged, not thrown.
     */
    public Date getDateOfBirth() {
        String date = dateTextWatcher.date;
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(ActionHolder.decode(1765809058), Locale.US);
            // Non-lenient parsing rejects out-of-range fields, such as a thirteenth month, instead
            // of rolling them into the next year. Locale.US keeps parsing independent of the
            // device locale.
            sdf.setLenient(false);

            try {
                return sdf.parse(date);
            } catch (ParseException e) {
                Logger2.logThrowable(e);
            }
        }
        return null;
    }

}
