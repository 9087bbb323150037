/*
 * Picker callback that passes each received value to the presenter's host, which writes it into
 * the bound EditText through setFieldValue.
 */
package app.scanner.ui;

import android.widget.EditText;

import app.picker.ValuePicker;

public final class FieldValueCallback implements ValuePicker.Callback {
    public final PaymentSession presenter;
    public final EditText field;

    public FieldValueCallback(PaymentSession presenter, EditText field) {
        this.presenter = presenter;
        this.field = field;
    }

    @Override
    public final void onValueReceived(String v) {
        presenter.getHostOrThrow().setFieldValue(field, v);
    }
}
