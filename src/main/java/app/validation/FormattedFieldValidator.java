package app.validation;

import android.content.Context;

/**
 * Checks a field typed through a mask (an IBAN): its value, without the mask's separators, must
 * be letters and digits only.
 */
public class FormattedFieldValidator extends FieldValidator {

    public FormattedFieldValidator(Context context, CardValidationState.Listener listener) {
        super(context, listener);
    }

    @Override
    public boolean isValid(String value) {
        if (!super.isValid(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isLetterOrDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
