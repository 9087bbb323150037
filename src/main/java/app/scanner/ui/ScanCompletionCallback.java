/*
 * Works either as a picker callback that writes a value into a form field, or as a reader result
 * callback. In the reader role it applies pending reader options to the scan session and forwards
 * a remapped status.
 */
package app.scanner.ui;

import app.checkout.ui2.BaseUiComponentFragment;
import app.picker.ValuePicker;

import app.api.errors.ErrorCodeException;

import android.widget.EditText;

import callback.ResultCallback;

import com.ralnevio.documentreader.api.ReaderConfig;
import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.TransceiverResultCallback;

import app.camera.BaseLogger;
import app.docreader.ScanSession;

/**
 * Two roles as well: value delivery needs a PaymentSession and an EditText; deliver needs a ReaderConfig
 * and a TransceiverResultCallback.
 */
public final class ScanCompletionCallback implements ValuePicker.Callback, ResultCallback {
    public final Object presenter;
    public final Object field;

    public ScanCompletionCallback(Object presenter, Object field) {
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
    public void deliver(int status, ScanSession session, ErrorCodeException error) {
        ReaderConfig config = (ReaderConfig)presenter;
        TransceiverResultCallback target = (TransceiverResultCallback)field;
        ReaderConfig.ConfigOptions options = config.options;
        // Pending options are applied at most once: their level becomes the session scale, then
        // options is cleared so later deliveries skip this step.
        if (options != null) {
            int level = options.level;
            if (session != null) {
                ((BaseLogger)DocumentReader.instance().data).getClass();
                session.scale = level;
            }

            config.options = null;
        }

        int result;
        // Precedence groups this as (session present and scale not 1) or status 4. Status 0 with
        // scale 2 gives 4; status 2 with no session gives 0.
        if (session != null && session.scale != 1 || status == 4) {
            result = 4;
        } else {
            result = 0;
        }

        // Session and error go through unchanged; only the status is remapped.
        target.deliver(result, session, error);
    }
}
