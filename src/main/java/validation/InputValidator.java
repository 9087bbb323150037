package validation;

import android.content.Context;

/**
 * Checks a form field's value and tells its listener the error to show on the field, or null to
 * clear it.
 */
public abstract class InputValidator {

    /** Told the message to show on the field. */
    public interface TextListener {
        void onValueChanged(String message);
    }

    public final Context context;
    public final TextListener listener;

    public InputValidator(Context context, TextListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Whether the value passes; the listener hears the error, or null when it passes. */
    public final boolean validate(String value) {
        String error = errorFor(value);
        listener.onValueChanged(error);
        return error == null;
    }

    /** The error to show for the value, or null when it passes. */
    public abstract String errorFor(String value);
}
