package L0;

import app.api.errors.ErrorCodeException;
import app.docreader.ScanSession;

import callback.ResultCallback;

import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.ReaderSession;

/**
 * Receives the recognition of a still picture: the scenario that was replaced for it is put
 * back, then the capture screen gets the result.
 */
public final class ImageResultCallback implements ResultCallback {
    public final CaptureActivity3 activity;
    public final String previousScenario;

    public ImageResultCallback(CaptureActivity3 activity, String previousScenario) {
        this.activity = activity;
        this.previousScenario = previousScenario;
    }

    @Override
    public void deliver(int action, ScanSession results, ErrorCodeException error) {
        ReaderSession.getInstance().processParams.scenario = previousScenario;
        activity.deliver(action, results, error);
    }
}
