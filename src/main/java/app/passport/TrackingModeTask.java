/*
 * Switches a LivenessTracker's handler between liveness-dot mode and plain object tracking.
 * Leaving for object tracking first calls clean() on every track slot, and LivenessDotTask sends
 * dot positions only while dot mode is set.
 */
package app.passport;

import com.bribetra.iface.Track;
import com.bribetra.iface.enums.Parameter;
import com.bribetra.iface.enums.TrackTrackingMode;

public final class TrackingModeTask implements Runnable {
    public final boolean livenessMode;
    public final LivenessTracker tracker;

    public TrackingModeTask(final LivenessTracker tracker, final boolean livenessMode) {
        this.tracker = tracker;
        this.livenessMode = livenessMode;
    }

    @Override
    public void run() {
        final String mode;
        if (this.livenessMode) mode = TrackTrackingMode.LIVENESS_DOT.toString();
        else {
            mode = TrackTrackingMode.OBJECT_TRACKING.toString();
            for (final Track track : this.tracker.tracks) track.clean();
        }
        this.tracker.trackHandler.setParam(Parameter.TRACK_TRACKING_MODE, mode);
    }
}
