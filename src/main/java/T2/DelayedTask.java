package T2;

import com.ralnevio.documentreader.api.CaptureActivity3;

/**
 * Accepts frames again after a pause of the capture screen's flash sequence (the built-in
 * scanner's flash being switched on, or the IR light being changed).
 */
public final class DelayedTask implements Runnable {
    public final CaptureActivity3 activity;
    public final int kind;

    public DelayedTask(CaptureActivity3 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.setCaptureReady(true);
    }
}
