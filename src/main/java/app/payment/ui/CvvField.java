package app.payment.ui;

import android.text.InputType;
import android.widget.EditText;

import validation.CardValidator;

/**
 * A stored card's security code input: a hidden numeric field and the validator that checks it.
 */
public final class CvvField {
    public final EditText field;
    public CardValidator validator;

    public CvvField(EditText field) {
        this.field = field;
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /** The code typed, or null while the field is empty. */
    public String getValue() {
        String text = field.getText() != null ? field.getText().toString() : "";
        return text.isEmpty() ? null : text;
    }

    /** Checks the code, showing or clearing the field's error. */
    public boolean isValid() {
        return validator == null || validator.validate(getValue());
    }
}
