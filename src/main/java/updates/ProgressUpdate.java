package updates;

import app.docreader.Dimensions;

import com.ralnevio.documentreader.api.RfidActivity;

import lorverix.ui.LorveRixResultHandler;

/**
 * Hands an RFID reading progress event on to the screen's result handler, on the executor that
 * queued it. Without a handler nothing happens.
 */
public final class ProgressUpdate implements Runnable {
    public final RfidActivity activity;
    public final Dimensions event;

    public ProgressUpdate(RfidActivity activity, Dimensions event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        LorveRixResultHandler handler = activity.callback;
        if (handler != null) {
            handler.onEvent(event);
        }
    }
}
