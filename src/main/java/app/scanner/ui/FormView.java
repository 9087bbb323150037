/*
 * Contract for a checkout form with name, number, code and date inputs, an options set and an
 * error display. It is bound to ScanControlView through EditTextBinder. Picker callbacks fill
 * fields through setFieldValue.
 */
package app.scanner.ui;

import android.widget.EditText;

import app.checkout.ui2.EditTextBinder;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Set;

public interface FormView extends EditTextBinder<ScanControlView> {
    void setOptions(Set<String> options);

    TextInputEditText getNameInput();

    TextInputEditText getNumberInput();

    TextInputEditText getCodeInput();

    TextInputEditText getDateInput();

    void showError(String errorText);

    /**
     * Both of these defaults return null, so callers must handle a form that exposes neither
     * field.
     */
    default EditText getInputField() {
        return null;
    }

    default EditText getSecondaryInputField() {
        return null;
    }

    /** Writes a picked value into one of the form's fields. */
    default void setFieldValue(EditText field, String value) {
        field.setText(value);
    }
}
