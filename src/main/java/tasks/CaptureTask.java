package tasks;

import android.graphics.Bitmap;

import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.ReaderSession;

/**
 * The step that the capture screen's picture listener runs at once and then every 100 ms for a
 * still picture (kind 1, the one kind the tree starts). A picture goes to recognition through
 * processImage, which, unlike frames, the reader's processor does not hold back while it is busy:
 * so the step waits for a run where the processor is free, then ends its own schedule, lets the
 * next picture in and hands this one on under the current scenario.
 */
public final class CaptureTask implements Runnable {
    public final int kind;
    public final CaptureActivity3 activity;
    public final Bitmap bitmap;

    public CaptureTask(int kind, CaptureActivity3 activity, Bitmap bitmap) {
        this.kind = kind;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (ReaderSession.getInstance().resultsProcessor.busy) {
            return;
        }
        activity.scheduler.shutdown();
        activity.captureState.canCapture = true;
        activity.processImage(bitmap, ReaderSession.getInstance().processParams.scenario);
    }
}
