package D7;

import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.DocumentUiFragment;

/**
 * Redraws the capture screen's document frame after the screen orientation changed.
 */
public final class TaskRunner implements Runnable {
    public final CaptureActivity3 activity;
    public final int kind;

    public TaskRunner(CaptureActivity3 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        DocumentUiFragment ui = activity.uiFragment;
        if (ui != null && ui.viewsReady) {
            ui.drawFrame(-1, activity.frameType);
        }
    }
}
