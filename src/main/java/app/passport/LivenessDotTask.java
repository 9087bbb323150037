/*
 * Sends one liveness-dot position to a LivenessTracker's track handler, stamped with milliseconds
 * since the tracker started. The position is sent only while the handler's tracking mode is
 * LIVENESS_DOT, which TrackingModeTask sets. A redundant-definition error from the library resets
 * the tracker and returns the liveness controller to IDLE.
 */
package app.passport;

import com.bribetra.android.dot.face.utils.HitCounter;
import com.bribetra.iface.IFaceException;
import com.bribetra.iface.enums.IFaceExceptionCode;
import com.bribetra.iface.enums.Parameter;
import com.bribetra.iface.enums.TrackTrackingMode;

import java.util.Objects;

import app.liveness.LivenessController;
import app.liveness.LivenessController.ControllerListener;
import app.liveness.LivenessFlowState;
import app.model2.LinePosition;

public final class LivenessDotTask implements Runnable {
    public final LinePosition position;
    public final LivenessTracker tracker;

    public LivenessDotTask(final LivenessTracker tracker, final LinePosition position) {
        this.tracker = tracker;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            final long currentTimeMillis = System.currentTimeMillis();
            final long elapsed = currentTimeMillis - this.tracker.startTime;
            if (this.tracker.trackHandler.getParam(Parameter.TRACK_TRACKING_MODE).equals(TrackTrackingMode.LIVENESS_DOT.toString())) {
                Objects.toString(this.position);
                this.tracker.trackHandler.setLivenessDotPosition(this.position.line * 100, this.position.column * 100, elapsed);
            } else {
                final HitCounter helper2 = LivenessTracker.sharedHelper;
            }
        } catch (IFaceException ex) {
            if (ex.getCode() == IFaceExceptionCode.LIVENESS_DOT_POSITION_REDUNDANT_DEFINITION) {
                // Clearing initialized lets the next TrackerStartTask build a new track handler;
                // other IFaceException codes are ignored, and the listener must be a
                // ControllerListener.
                this.tracker.initialized = false;
                final ControllerListener listener = (ControllerListener) this.tracker.listener;
                final LivenessController controller = listener.controller;
                controller.setState(LivenessFlowState.IDLE);
                controller.listener.onReset();
            }
        }
    }
}
