package app.validation;

import android.content.Context;

import com.zentero.mobile.connect.R;

/**
 * Checks a form field's value and tells its listener the error to show on the field, or null to
 * clear it. A field passes when it is not left empty.
 */
public class FieldValidator {
    public final Context context;
    public final CardValidationState.Listener listener;

    public FieldValidator(Context context, CardValidationState.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Whether the value passes; the listener hears the field's error, or null when it passes. */
    public final boolean validate(String value) {
        boolean valid = isValid(value);
        listener.onMessage(valid ? null : context.getString(R.string.checkout_error_field_invalid));
        return valid;
    }

    public boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
