package app.payment.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import app.text.MaskFormatter;
import app.validation.FieldValidator;

/**
 * A checkout form's input: its EditText with the input type it is given, an optional mask that
 * formats the text as it is typed, and the validator that checks its value.
 */
public class CardInputField implements TextWatcher {
    public final EditText field;
    public FieldValidator validator;
    public MaskFormatter formatter;
    public boolean valid = true;

    public CardInputField(EditText field, int inputType) {
        this.field = field;
        field.setInputType(inputType);
        field.addTextChangedListener(this);
    }

    public void setMaxLength(int maxLength) {
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** The text typed, without the mask's separators; null while the field is empty. */
    public String getValue() {
        String text = field.getText() != null ? field.getText().toString() : "";
        if (text.isEmpty()) {
            return null;
        }
        return formatter != null ? formatter.text : text;
    }

    /** Checks the value, showing or clearing the field's error. */
    public void validate() {
        valid = validator == null || validator.validate(getValue());
    }

    public boolean hasNoError() {
        return valid;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatter != null) {
            field.removeTextChangedListener(this);
            formatter.applyMask(editable);
            field.addTextChangedListener(this);
        }
    }
}
