package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.payment.settings.InputMode;

/**
 * A checkout form field: a vertical layout that holds the field's EditText. Subclasses (the date
 * fields) set its filters, input type and watchers through getEditText().
 */
public class InputLayout extends LinearLayout {

    public final EditText mEditText;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEditText = new EditText(context);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }

    /** The check of this field's text (the date fields hand theirs in). */
    public InputValidator inputValidator;

    public void setInputValidator(InputValidator validator) {
        this.inputValidator = validator;
    }

    /** Checks a field's text: validate gives -1 when the text is valid, else the error's string id. */
    public interface InputValidator {

        int validate(Editable editable);

        int getErrorResId();

        InputMode getMode(String brand, ValidationContext cardInputLayout);
    }
}
