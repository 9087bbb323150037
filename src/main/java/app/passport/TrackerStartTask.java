/*
 * Builds a LivenessTracker's track handler with two extra parameters, its two track slots and its
 * reusable LivenessTrackingTask, then tells the liveness controller that the tracker is ready. A
 * run while the tracker is initialized does nothing, so setup happens once until close or
 * LivenessDotTask clears the flag.
 */
package app.passport;

import com.bribetra.iface.Track;
import com.bribetra.iface.TrackHandler;

import app.face.FaceHandlerProvider;
import app.liveness.LivenessController.ControllerListener;
import app.strings.NativeCore;

public final class TrackerStartTask implements Runnable {
    public final LivenessTracker tracker;

    public TrackerStartTask(final LivenessTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (!this.tracker.initialized) {
            this.tracker.trackHandler = new TrackHandler(FaceHandlerProvider.getFaceHandler());
            this.tracker.trackHandler.setParam(NativeCore.d(1092341193), NativeCore.d(1241486977));
            this.tracker.trackHandler.setParam(NativeCore.d(44159725), String.valueOf(600));
            this.tracker.tracks = new Track[2];
            for (int i = 0; i < this.tracker.tracks.length; ++i) {
                this.tracker.tracks[i] = new Track(this.tracker.trackHandler);
            }
            this.tracker.startTime = System.currentTimeMillis();
            this.tracker.initialized = true;
            this.tracker.trackingTask = this.tracker.new LivenessTrackingTask();
            final LivenessTracker.LivenessListener listener = this.tracker.listener;
            // The ready callback goes through the listener cast to ControllerListener; with no
            // listener set, setup completes without notice.
            if (listener != null) {
                ((ControllerListener) listener).controller.listener.onTrackerReady();
            }
        }
    }
}
