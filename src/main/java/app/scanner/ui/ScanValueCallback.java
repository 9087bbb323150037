package app.scanner.ui;

import app.checkout.ui2.BaseUiComponentFragment;
import app.picker.ValuePicker;

import android.widget.EditText;

import com.ralnevio.documentreader.api.ResultsProcessor;

import org.json.JSONObject;

/**
 * Serves two roles set by the constructor arguments. Value delivery needs a PaymentSession and an
 * EditText. getJson() needs a ResultsProcessor and a JSONObject. Other pairings throw ClassCastException.
 */
public final class ScanValueCallback implements ValuePicker.Callback, ResultsProcessor.JsonSource {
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
    public String getJson() {
        var processor = (ResultsProcessor)presenter;
        var json = (JSONObject)field;
        // The JSON is passed as its serialized string.
        return processor.invokeCore(12105, null, json.toString());
    }
}
