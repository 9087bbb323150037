package app.scanner.ui;

import app.checkout.ui2.BaseUiComponentFragment;
import app.picker.ValuePicker;

import android.widget.EditText;

import com.ralnevio.documentreader.api.S_2;

import org.json.JSONObject;

/**
 * Serves two roles set by the constructor arguments. Value delivery needs a PaymentSession and an
 * EditText. c() needs an S_2 and a JSONObject. Other pairings throw ClassCastException.
 */
public final class ScanValueCallback implements ValuePicker.Callback, S_2.a_2 {
    public final Object presenter;
    public final Object field;

    public ScanValueCallback(Object presenter, Object field) {
        this.presenter = presenter;
        this.field = field;
    }

    @Override
    public void onValueReceived(String value) {
        BaseUiComponentFragment fragment = (PaymentSession)presenter;
        EditText target = (EditText)field;
        ((FormView)fragment.getHostOrThrow()).setFieldValue(target, value);
    }

    @Override
    public String c() {
        var processor = (S_2)presenter;
        var json = (JSONObject)field;
        // The JSON is passed as its serialized string.
        return processor.c(12105, null, json.toString());
    }
}
