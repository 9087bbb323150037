/*
 * Builds a FaceTracker's track handler, two track slots and its reusable TrackingTask, then marks
 * it initialized; a second run does nothing while initialized is true.
 */
package app.passport;

import com.bribetra.iface.Track;
import com.bribetra.iface.TrackHandler;

import app.face.FaceHandlerProvider;

public final class TrackerInitTask implements Runnable {
    public final FaceTracker tracker;

    public TrackerInitTask(final FaceTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (!this.tracker.initialized) {
            this.tracker.trackHandler = new TrackHandler(FaceHandlerProvider.getFaceHandler());
            this.tracker.tracks = new Track[2];
            for (int i = 0; i < this.tracker.tracks.length; ++i) {
                this.tracker.tracks[i] = new Track(this.tracker.trackHandler);
            }
            this.tracker.trackingTask = this.tracker.new TrackingTask();
            this.tracker.startTime = System.currentTimeMillis();
            // Written last, and because initialized is volatile, a thread that sees it true also
            // sees the handler, tracks, task and start time set above.
            this.tracker.initialized = true;
        }
    }
}
