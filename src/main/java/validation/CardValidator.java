package validation;

import android.content.Context;

import com.zentero.mobile.connect.R;

/**
 * Checks a stored card's security code: digits only, exactly as many as the brand's rules ask;
 * an optional code may be left empty.
 */
public final class CardValidator extends InputValidator {
    public final int length;
    public final boolean optional;

    public CardValidator(Context context, TextListener listener, int length, boolean optional) {
        super(context, listener);
        this.length = length;
        this.optional = optional;
    }

    @Override
    public String errorFor(String value) {
        if (value == null || value.isEmpty()) {
            return optional ? null : context.getString(R.string.checkout_error_security_code_invalid);
        }
        boolean digits = value.chars().allMatch(Character::isDigit);
        if (!digits || value.length() != length) {
            return context.getString(length == 4
                    ? R.string.checkout_error_security_code_invalid_amex
                    : R.string.checkout_error_security_code_invalid);
        }
        return null;
    }
}
