/*
 * Tracks faces on camera frames for a liveness flow and drives a LivenessController from the
 * results. TrackerStartTask must run first to build the track handler, two track slots and the
 * reusable LivenessTrackingTask. TrackingModeTask and LivenessDotTask later switch the handler's
 * mode and feed it dot positions, all through the fields here. Each frame is converted to an image
 * and tracked, and the first tracked face track goes to the controller, while a frame with no
 * tracked object moves the controller toward WAITING_FACE or IDLE. The listener is cast to
 * ControllerListener wherever it is used.
 */
package app.passport;

import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.livenesscheck.controller.FaceLivenessState;
import com.bribetra.android.dot.face.utils.HitCounter;
import com.bribetra.iface.FaceHandler;
import com.bribetra.iface.Track;
import com.bribetra.iface.TrackHandler;
import com.bribetra.iface.enums.Parameter;
import com.bribetra.iface.enums.TrackState;
import com.bribetra.iface.enums.TrackTrackingMode;
import com.bribetra.iface.enums.TrackType;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.face.FaceHandlerProvider;
import app.face.convert.FaceBounds;
import app.face.convert.PhotoConverter;
import app.image.BgrImage;
import app.liveness.LivenessController;
import app.liveness.LivenessController.ControllerListener;
import app.liveness.LivenessFlowState;
import app.strings.NativeCore;

public final class LivenessTracker implements Closeable {
    public interface LivenessListener {
    }

    static {
        final String s = LivenessTracker.class.getSimpleName();
        NativeCore.d(400885222).concat(s);
    }

    public final double scaleX;
    public final double scaleY;
    public long startTime = 0L;
    public TrackHandler trackHandler = null;
    public Track[] tracks = null;
    public volatile boolean running = false;
    public volatile boolean initialized = false;
    public volatile AtomicBoolean busy = new AtomicBoolean(false);
    public final Object lock = new Object();
    /**
     * One task instance, created by TrackerStartTask, is reused for every frame; its photo field
     * carries the current frame.
     */
    public LivenessTrackingTask trackingTask = null;
    public LivenessListener listener = null;
    /**
     * Passed to the handler as its minimum dot position count when the first frame configures it.
     */
    public final int minDotCount;
    public final ExecutorService processor;
    public final ExecutorService executor;

    /**
     * Static, so each new LivenessTracker replaces the counter used by all liveness tracking
     * tasks.
     */
    public static HitCounter sharedHelper = null;

    public LivenessTracker(final double scaleX, final double scaleY, final int minDotCount) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.minDotCount = minDotCount;
        this.executor = Executors.newSingleThreadExecutor();
        this.processor = Executors.newSingleThreadExecutor();
        sharedHelper = new HitCounter();
    }

    @Override
    public void close() {
        // Cleared before teardown is queued so a frame still in progress delivers nothing to the
        // controller.
        this.listener = null;
        this.processor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (LivenessTracker.this.lock) {
                    // Clearing initialized lets a later TrackerStartTask rebuild the handler,
                    // since its run is guarded by this flag.
                    LivenessTracker.this.initialized = false;
                    // Shutdown lets queued frames finish, with a wait of up to ten seconds, before
                    // the tracks and handler are closed below.
                    LivenessTracker.this.executor.shutdown();
                    try {
                        LivenessTracker.this.executor.awaitTermination(10L, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        final String msg = e.getMessage();
                    }
                }
                for (final Track track : LivenessTracker.this.tracks) {
                    track.close();
                }
                LivenessTracker.this.trackHandler.close();
                LivenessTracker.this.processor.shutdown();
            }
        });
    }

    public static int frameCounter = 0;

    public final class LivenessTrackingTask implements Runnable {
        public Photo photo;

        @Override
        public void run() {
            sharedHelper.hit();
            if (++frameCounter >= 20) {
                frameCounter = 0;
                sharedHelper.getClass();
            }
            final BgrImage bitmap = PhotoConverter.toBitmap(this.photo);
            // First frame only: size limits from the shorter image side and the scale factors,
            // plain object tracking, discovery every 1000 ms and the minimum dot count; running
            // makes this happen once.
            if (!LivenessTracker.this.running) {
                // Unlike FaceTracker, the face handler comes from FaceHandlerProvider rather than
                // from the track handler.
                final FaceHandler handler = FaceHandlerProvider.getFaceHandler();
                final int width = bitmap.width;
                final int height = bitmap.height;
                final double scaleX = LivenessTracker.this.scaleX;
                final double scaleY = LivenessTracker.this.scaleY;
                final com.bribetra.android.dot.face.dto.IntPair bounds = FaceBounds.scaledBounds(handler, Math.min(width, height), scaleX, scaleY);
                LivenessTracker.this.trackHandler.setParam(Parameter.TRACK_MIN_OBJECT_SIZE, Integer.toString(bounds.first));
                LivenessTracker.this.trackHandler.setParam(Parameter.TRACK_MAX_OBJECT_SIZE, Integer.toString(bounds.second));
                LivenessTracker.this.trackHandler.setParam(Parameter.TRACK_TRACKING_MODE, TrackTrackingMode.OBJECT_TRACKING.toString());
                LivenessTracker.this.trackHandler.setParam(Parameter.TRACK_DISCOVERY_FREQUENCE_MS, String.valueOf(1000));
                LivenessTracker.this.trackHandler.setParam(Parameter.TRACK_MIN_DOT_POSITION_COUNT, String.valueOf(LivenessTracker.this.minDotCount));
                LivenessTracker.this.running = true;
            }
            final long currentTimeMillis = System.currentTimeMillis();
            // Milliseconds since TrackerStartTask set startTime, the same clock LivenessDotTask
            // uses for dot positions.
            final long elapsed = System.currentTimeMillis() - LivenessTracker.this.startTime;
            LivenessTracker.this.trackHandler.track(bitmap, elapsed, LivenessTracker.this.tracks);
            final long currentTimeMillis2 = System.currentTimeMillis();
            final ArrayList<Track> list = new ArrayList<Track>();
            // TRACKED slots are kept, and LOST slots get clean() called.
            for (final Track obj : LivenessTracker.this.tracks) {
                if (obj.getState() == TrackState.TRACKED) {
                    list.add(obj);
                } else if (obj.getState() == TrackState.LOST) {
                    obj.clean();
                }
            }
            final int size = list.size();
            // first tracked face; any untracked entry empties the list
            Track element = null;
            // element stays null if no tracked entry has FACE type, and that null is what
            // handleTrackUpdate then receives.
            for (int i = 0; i < list.size(); i++) {
                final Track next = list.get(i);
                if (next.getState() == TrackState.TRACKED) {
                    if (next.getType() == TrackType.FACE) {
                        element = next;
                        break;
                    }
                } else {
                    list.clear();
                }
            }

            final LivenessListener currentListener = LivenessTracker.this.listener;
            if (currentListener != null) {
                // A non-empty list means at least one tracked object this frame.
                if (list.size() > 0) {
                    final LivenessListener listener = currentListener;
                    final Photo framePhoto = this.photo;
                    final ControllerListener cl = (ControllerListener) listener;

                    LivenessController controller;
                    controller = cl.controller;
                    // The controller is read again under its own lock, and handleTrackUpdate runs
                    // only while it has a worker.
                    synchronized (controller) {
                        controller = cl.controller;
                        if (controller.worker != null) {
                            LivenessController.handleTrackUpdate(controller, element, framePhoto);
                        }
                    }
                } else {
                    final LivenessController controller2 = ((ControllerListener) currentListener).controller;
                    // Nothing happens while the controller already waits for a face, so repeated
                    // empty frames do not fire state changes again.
                    if (!controller2.state.equals(LivenessFlowState.WAITING_FACE)) {
                        // A controller with no face state yet moves to WAITING_FACE with NO_FACE.
                        if (controller2.livenessState == null) {
                            controller2.setState(LivenessFlowState.WAITING_FACE);
                            controller2.updateFaceState(FaceLivenessState.NO_FACE);
                        }
                        // Checked after the update above; any face state other than NO_FACE sends
                        // the controller to IDLE with LOST.
                        if (controller2.livenessState != FaceLivenessState.NO_FACE) {
                            controller2.setState(LivenessFlowState.IDLE);
                            controller2.updateFaceState(FaceLivenessState.LOST);
                        }
                    }
                }
            }
            LivenessTracker.this.busy.set(false);
        }
    }
}
