package T2;

import com.ralnevio.common.BaseCameraFragment;
import com.ralnevio.documentreader.api.CaptureActivity3;

/**
 * When a still picture is taken, shows the capture screen's "processing" state and its flash
 * overlay, on the main thread.
 */
public final class ShutterCallback implements BaseCameraFragment.ShutterCallback {
    public final CaptureActivity3 activity;

    public ShutterCallback(CaptureActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onShutter() {
        activity.handler.post(() -> CaptureActivity3.showProcessing(activity));
    }
}
