/*
 * Runs face tracking on camera frames on a background thread and reports visible faces to a
 * listener. TrackerInitTask must run first to build the track handler, two track slots and the
 * reusable TrackingTask and to set initialized; until then submitFrame drops every frame.
 * submitFrame hands each frame to one single-thread executor while the busy flag keeps at most one
 * frame in flight, and close tears everything down on a second single-thread executor. Each frame
 * is converted to an image, tracked and filtered to face tracks whose center is visible. It is
 * then delivered as snapshots or, when none remain, as the bare photo.
 */
package app.passport;

import com.bribetra.android.commons.camera.model.ScaleType;
import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.utils.HitCounter;
import com.bribetra.iface.Face;
import com.bribetra.iface.FaceHandler;
import com.bribetra.iface.Track;
import com.bribetra.iface.TrackHandler;
import com.bribetra.iface.enums.Parameter;
import com.bribetra.iface.enums.TrackDetectionSelection;
import com.bribetra.iface.enums.TrackState;
import com.bribetra.iface.enums.TrackType;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.face.convert.FaceBounds;
import app.face.convert.PhotoConverter;
import app.geometry.Position;
import app.image.BgrImage;
import app.strings.NativeCore;
import face.scoring.GeometryUtils;

public final class FaceTracker implements Closeable {
    public interface TrackingListener {

        void onFaces(ArrayList<FaceSnapshot> faces);

        void onPhoto(Photo photo);
    }

    static {
        final String s = FaceTracker.class.getSimpleName();
        NativeCore.d(1922906108).concat(s);
    }

    /**
     * Static, so every new FaceTracker replaces the counter that all tracking tasks share.
     */
    public static HitCounter sharedHelper = null;

    public final double scaleX;
    public final double scaleY;
    public long startTime = 0L;
    public TrackHandler trackHandler = null;
    public Track[] tracks = null;
    /**
     * Becomes true once the first frame has configured the track handler, so that configuration
     * runs once per tracker.
     */
    public volatile boolean running = false;
    public volatile boolean initialized = false;
    /**
     * Set by submitFrame's compare-and-set and cleared in the task's finally block; frames
     * arriving while it is true are dropped, not queued.
     */
    public volatile AtomicBoolean busy = new AtomicBoolean(false);
    public volatile boolean tracked = false;
    public ExecutorService processor = null;
    public ExecutorService executor = null;
    /**
     * Guards the executor between submitFrame and close, so no frame is queued once shutdown has
     * begun.
     */
    public final Object lock = new Object();
    public TrackingTask trackingTask = null;
    public TrackingListener listener = null;

    public FaceTracker(final double scaleX, final double scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.executor = Executors.newSingleThreadExecutor();
        this.processor = Executors.newSingleThreadExecutor();
        sharedHelper = new HitCounter();
    }

    @Override
    public void close() {
        // Cleared first so a frame still running delivers nothing after close starts; the task
        // reads the listener once into a local.
        this.listener = null;
        this.processor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (FaceTracker.this.lock) {
                    // Shutdown lets already queued work finish, with a wait of up to ten seconds,
                    // before the tracks and handler that a running frame may still use are closed
                    // below.
                    FaceTracker.this.executor.shutdown();
                    try {
                        FaceTracker.this.executor.awaitTermination(10L, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        final String msg = e.getMessage();
                    }
                }
                for (final Track track : FaceTracker.this.tracks) {
                    track.close();
                }
                FaceTracker.this.trackHandler.close();
                FaceTracker.this.processor.shutdown();
            }
        });
    }

    public static int frameCounter = 0;

    public final void submitFrame(final Photo photo) {
        // Requires TrackerInitTask to have run; if another frame is in flight the compare-and-set
        // fails and this photo is skipped.
        if (this.initialized && this.busy.compareAndSet(false, true)) {
            synchronized (this.lock) {
                if (!this.executor.isShutdown()) {
                    // One TrackingTask is reused for every frame; its photo field is set here and
                    // read by run on the executor thread.
                    TrackingTask task = this.trackingTask;
                    task.photo = photo;
                    this.executor.execute(task);
                }
            }
        }
    }

    public final class TrackingTask implements Runnable {
        public Photo photo;

        @Override
        public final void run() {
            try {
            sharedHelper.hit();
            if (++frameCounter >= 20) {
                frameCounter = 0;
                sharedHelper.getClass();
            }
            final BgrImage bitmap = PhotoConverter.toBitmap(this.photo);
            // First frame only: object size limits come from the image's shorter side and the
            // tracker's scale factors, and discovery runs every 500 ms.
            if (!FaceTracker.this.running) {
                final FaceHandler handler = FaceTracker.this.trackHandler.getFaceHandler();
                final int width = bitmap.width;
                final int height = bitmap.height;
                final double scaleX = FaceTracker.this.scaleX;
                final double scaleY = FaceTracker.this.scaleY;
                final com.bribetra.android.dot.face.dto.IntPair bounds = FaceBounds.scaledBounds(handler, Math.min(width, height), scaleX, scaleY);
                FaceTracker.this.trackHandler.setParam(Parameter.TRACK_MIN_OBJECT_SIZE, Integer.toString(bounds.first));
                FaceTracker.this.trackHandler.setParam(Parameter.TRACK_MAX_OBJECT_SIZE, Integer.toString(bounds.second));
                FaceTracker.this.trackHandler.setParam(Parameter.TRACK_DISCOVERY_FREQUENCE_MS, String.valueOf(500));
                final String paramValue = NativeCore.d(583507022);
                FaceTracker.this.trackHandler.setParam(Parameter.TRACK_DEEP_TRACK, paramValue);
                FaceTracker.this.trackHandler.setParam(NativeCore.d(1121172196), paramValue);
                FaceTracker.this.trackHandler.setParam(NativeCore.d(244901528), paramValue);
                FaceTracker.this.running = true;
            }
            final long currentTimeMillis = System.currentTimeMillis();
            // The timestamp passed to track is milliseconds since TrackerInitTask set startTime.
            final long elapsed = System.currentTimeMillis() - FaceTracker.this.startTime;
            FaceTracker.this.trackHandler.track(bitmap, elapsed, FaceTracker.this.tracks);
            final long currentTimeMillis2 = System.currentTimeMillis();
            final ArrayList<Track> list = new ArrayList<Track>();
            // TRACKED slots are kept for this frame, LOST slots get clean() called, and other
            // states are left as they are.
            for (final Track obj : FaceTracker.this.tracks) {
                if (obj.getState() == TrackState.TRACKED) {
                    list.add(obj);
                } else if (obj.getState() == TrackState.LOST) {
                    obj.clean();
                }
            }
            final boolean b = list.size() > 0;
            if (b != FaceTracker.this.tracked) {
                FaceTracker.this.tracked = b;
            }
            list.size();
            final ArrayList<FaceSnapshot> list2 = new ArrayList<FaceSnapshot>();
            for (int n2 = 0; n2 < list.size(); ++n2) {
                // Only FACE-type tracks with a last detection become snapshots; other tracked
                // types still count toward the tracked flag.
                if (list.get(n2).getType() == TrackType.FACE) {
                    final Face face = list.get(n2).getFace(TrackDetectionSelection.LAST);
                    if (face != null) {
                        final FaceSnapshot fromFace = FaceSnapshot.fromFace(face, this.photo);
                        final Position center = fromFace.center;
                        // with a cropped preview, skip faces whose center lies outside the visible bounds
                        if (this.photo.getCameraPreviewScaleType() == ScaleType.CENTER_CROP) {
                            final Position scaled = GeometryUtils.scale(center, this.photo.getCameraPreviewScale(), this.photo.getCameraPreviewScale());
                            if (!this.photo.getPreviewBounds().contains(scaled.x, scaled.y)) {
                                continue;
                            }
                        }
                        list2.add(fromFace);
                    }
                }
            }

            final TrackingListener currentListener = FaceTracker.this.listener;
            if (currentListener != null) {
                // onFaces receives only a non-empty list, and a frame with no usable face goes to
                // onPhoto with the original photo, so each frame that gets this far reaches
                // exactly one of the two callbacks.
                if (list2.size() > 0) currentListener.onFaces(list2);
                else currentListener.onPhoto(this.photo);
            }
            } finally {
                // Runs even if tracking throws, so a failed frame does not block all later frames.
                FaceTracker.this.busy.set(false);
            }
        }
    }
}
