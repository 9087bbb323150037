/*
 * Runs a face liveness check as a state machine over LivenessFlowState. start() creates a
 * LivenessTracker and registers trackerListener, and it must run before startSegments() or any
 * state change, because setState dereferences the tracker. submitPhoto() passes frames to the
 * tracker one at a time, and the tracker calls back into handleTrackUpdate. That method moves the
 * flow from STARTED through FACE_QA to READY_FOR_LIVENESS and LIVENESS_CHECK_RUNNING. Each segment
 * is a dot target; sendTargetPosition() sends it and arms the shared RetryTimer, and a segment
 * that does not progress within the timeout is skipped with a failed photo. Results, segment
 * changes and face feedback go to the LivenessListener.
 */
package app.liveness;

import app.passport.LivenessDotTask;
import app.passport.LivenessTracker;
import app.passport.TrackerStartTask;
import app.passport.TrackingModeTask;
import app.passport.FaceSnapshot;
import app.model2.LinePosition;
import app.liveness2.DotPositionInfo;
import app.liveness.settings.LivenessSettings;
import app.facequality.FaceQualityEvaluator;
import app.facequality.FaceQualityResult;

import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.livenesscheck.controller.FaceLivenessState;
import com.bribetra.android.dot.face.livenesscheck.liveness.SegmentPhoto;
import com.bribetra.android.dot.face.livenesscheck.model.SegmentConfiguration;
import com.bribetra.iface.Face;
import com.bribetra.iface.Track;
import com.bribetra.iface.enums.LivenessState;
import com.bribetra.iface.enums.TrackDetectionSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

import app.strings.NativeCore;

public final class LivenessController {
    static {
        String simpleName = LivenessController.class.getSimpleName();
        NativeCore.decode(1023958761).concat(simpleName);
    }

    /**
     * Bound for the quality result's distance deviation: above it the face is TOO_FAR, below its
     * negative the face is TOO_CLOSE.
     */
    public final double distanceTolerance;
    /**
     * Taken from maxFaceSizeRatio and passed as the tracker's second argument.
     */
    public final double heightRatio;
    /**
     * Taken from minValidSegmentCount and passed as the tracker's third argument.
     */
    public final int maxIterations;
    public final LivenessController.LivenessListener listener;
    /**
     * One timer shared by the ready-state timeout and the per-segment timeout; setState(FACE_QA)
     * and each finished segment disarm it.
     */
    public final RetryTimer timer;
    /**
     * Taken from minFaceSizeRatio and passed as the tracker's first argument.
     */
    public final double widthRatio;
    /**
     * Last face state reported, kept so that updateFaceState only notifies on a change.
     */
    public FaceLivenessState livenessState;
    /**
     * Receives one photo per segment that ends while a segment is current; it is created anew by
     * startSegments.
     */
    public ArrayList segmentPhotos;
    public LivenessFlowState state;
    public ArrayList segments;
    /**
     * Null before the first segment and after STARTED or WAITING_FACE; otherwise it indexes
     * segments.
     */
    public Integer currentIndex;
    /**
     * Liveness frame count that marks the current segment as done. READY_FOR_LIVENESS sets it to
     * 1, and each successful segment adds one.
     */
    public int framesAtStart;
    /**
     * Null before start() and after stop().
     */
    public LivenessTracker worker;

    /**
     * Forwards tracker callbacks to the controller; frame updates go to the static
     * handleTrackUpdate.
     */
    public final LivenessTracker.LivenessListener trackerListener = new ControllerListener(this) {
        @Override
        public void onTrackUpdate(Track track, Photo photo) {
            LivenessController.handleTrackUpdate(LivenessController.this, track, photo);
        }

        @Override
        public void onTrackReceivedTooFast(Track track) {
            // A track that arrives too fast reports a fixed score of 0.5 with no segment photos.
            // The state is IDLE during the callback and DONE after it.
            setState(LivenessFlowState.IDLE);
            listener.onLivenessResult(0.5f, new ArrayList());
            setState(LivenessFlowState.DONE);
        }

        @Override
        public void onTrackWaitingFace(Track track) {
            // The face-lost notification comes after NO_FACE is reported, and NO_FACE is reported
            // only if it differs from the previous state.
            updateFaceState(FaceLivenessState.NO_FACE);
            listener.onFaceLost();
        }

        @Override
        public void onTrackReset(Track track) {
            listener.onReset();
        }
    };

    /**
     * Starting in IDLE makes submitPhoto ignore frames until startSegments moves the flow to
     * STARTED.
     */
    public LivenessController(LivenessListener livenessListener, LivenessSettings livenessSettings) {
        this.listener = livenessListener;
        this.widthRatio = livenessSettings.minFaceSizeRatio;
        this.heightRatio = livenessSettings.maxFaceSizeRatio;
        this.distanceTolerance = livenessSettings.proximityTolerance;
        this.maxIterations = livenessSettings.minValidSegmentCount;
        this.state = LivenessFlowState.IDLE;
        this.timer = new RetryTimer();
    }

    /**
     * Handles one tracked frame according to the current flow state; states not listed, IDLE and
     * DONE, ignore the frame.
     */
    public static void handleTrackUpdate(LivenessController livenessController, Track track, Photo photo) {
        FaceLivenessState faceLivenessState;
        FaceQualityResult result;
        track.getLivenessFramesCount();
        switch (livenessController.state) {
            case READY_FOR_LIVENESS: {
                // INPROGRESS_NOT_ENOUGH means the tracker has begun collecting liveness frames, so
                // the flow switches to running and this frame is handled at once.
                if (track.getLivenessState().equals(LivenessState.INPROGRESS_NOT_ENOUGH)) {
                    livenessController.setState(LivenessFlowState.LIVENESS_CHECK_RUNNING);
                    livenessController.updateFaceState(FaceLivenessState.OK);
                    livenessController.handleInProgress(track, photo);
                } else {
                    RetryTimer retryTimer = livenessController.timer;
                    // Without progress, the armed timer times the flow out once more than 350 ms
                    // have passed. Armed at 1000 ms, a frame at 1351 ms times out, but one at 1350
                    // ms does not.
                    if (retryTimer.active && System.currentTimeMillis() - retryTimer.lastTime > retryTimer.timeoutMillis) {
                        livenessController.setState(LivenessFlowState.IDLE);
                        livenessController.listener.onTimeout();
                        livenessController.setState(LivenessFlowState.DONE);
                    }
                }
                return;
            }
            case LIVENESS_CHECK_RUNNING: {
                livenessController.handleInProgress(track, photo);
                return;
            }
            case WAITING_FACE: {
                // No break follows, so after switching to FACE_QA the same frame falls through and
                // is evaluated right away.
                livenessController.setState(LivenessFlowState.FACE_QA);
            }
            case FACE_QA: {
                Face face = track.getFace(TrackDetectionSelection.LAST);
                if (face != null) {
                    result = FaceQualityEvaluator.evaluate(FaceSnapshot.fromFace(face, photo), new HashSet(Collections.emptyList()));
                    if (result != null) {
                        // With a tolerance of 0.1, a deviation of 0.15 gives TOO_FAR and -0.15
                        // gives TOO_CLOSE. A deviation of 0.05 with a quality of 0.2 passes the
                        // distance check but becomes LOW_QUALITY_FACE.
                        faceLivenessState = result.distanceDeviation > livenessController.distanceTolerance ?
                                FaceLivenessState.TOO_FAR : result.distanceDeviation < -livenessController
                                        .distanceTolerance ? FaceLivenessState.TOO_CLOSE : FaceLivenessState.OK;
                        if (faceLivenessState == FaceLivenessState.OK && result.quality < 0.3f) {
                            faceLivenessState = FaceLivenessState.LOW_QUALITY_FACE;
                        }
                    } else {
                        faceLivenessState = null;
                    }
                } else {
                    faceLivenessState = null;
                }
                // Without a face or a quality result, neither the flow state nor the face state
                // changes.
                if (faceLivenessState != null) {
                    if (faceLivenessState == FaceLivenessState.OK) {
                        // The flow switches to READY_FOR_LIVENESS before OK is reported, and that
                        // switch already advances to the first segment.
                        livenessController.setState(LivenessFlowState.READY_FOR_LIVENESS);
                    }
                    livenessController.updateFaceState(faceLivenessState);
                    return;
                }
                return;
            }
            case STARTED: {
                // From STARTED the frame only moves the flow to FACE_QA; evaluation starts with
                // the next frame.
                livenessController.setState(LivenessFlowState.FACE_QA);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Moves to the next segment, or ends the segments once the last one is current. With 3
     * segments and an index of 2, 2 >= 2, so the flow goes IDLE and onSegmentsFinished fires
     * without a further segment change.
     */
    public final void advanceSegment() {
        Integer num;
        if (this.currentIndex != null && this.currentIndex.intValue() >= this.segments.size() - 1) {
            setState(LivenessFlowState.IDLE);
            this.listener.onSegmentsFinished();
            return;
        }
        if (this.currentIndex == null) {
            // The first advance after the index was cleared selects segment 0.
            num = 0;
        } else {
            num = this.currentIndex.intValue() + 1;
        }
        this.currentIndex = num;
        DotPositionInfo dotPositionInfo = (DotPositionInfo) this.segments.get(this.currentIndex.intValue());
        Objects.toString(dotPositionInfo);
        this.listener.onSegmentChanged(dotPositionInfo);
    }

    /**
     * Handles a frame while liveness runs, scoring the current segment by the tracker's liveness
     * frame count or ending the check.
     */
    public final void handleInProgress(Track track, Photo photo) {
        Objects.toString(track.getLivenessState());
        switch (track.getLivenessState()) {
            case INPROGRESS_NOT_ENOUGH: {
                // A count equal to framesAtStart means the tracker gained a liveness frame for
                // this segment. From framesAtStart 1 and segment 0, a count of 1 records a
                // success, moves to segment 1 and expects a count of 2.
                if (track.getLivenessFramesCount() == this.framesAtStart) {
                    RetryTimer retryTimer = this.timer;
                    retryTimer.lastTime = 0L;
                    retryTimer.active = false;
                    SegmentPhoto segmentPhoto = new SegmentPhoto(photo, true);
                    if (this.currentIndex != null) {
                        this.segmentPhotos.add(segmentPhoto);
                    }
                    advanceSegment();
                    this.framesAtStart++;
                } else {
                    RetryTimer timer = this.timer;
                    // After more than 350 ms without the expected count, the segment is recorded
                    // as failed and skipped. framesAtStart stays the same, so the next segment
                    // waits for the same count.
                    if (timer.active && System.currentTimeMillis() - timer.lastTime > timer.timeoutMillis) {
                        SegmentPhoto segmentPhoto2 = new SegmentPhoto(photo, false);
                        if (this.currentIndex != null) {
                            this.segmentPhotos.add(segmentPhoto2);
                        }
                        RetryTimer retryTimer = this.timer;
                        retryTimer.lastTime = 0L;
                        retryTimer.active = false;
                        advanceSegment();
                    }
                }
                return;
            }
            case INPROGRESS_ENOUGH:
            case FINISHED_ENOUGH: {
                // Once the tracker has enough frames, the last photo is stored and the tracker's
                // score is reported. The state is IDLE during the callback and DONE after it.
                SegmentPhoto segmentPhoto3 = new SegmentPhoto(photo, true);

                if (this.currentIndex != null) {
                    this.segmentPhotos.add(segmentPhoto3);
                }
                float livenessScore = track.getLivenessScore();
                setState(LivenessFlowState.IDLE);
                this.listener.onLivenessResult(livenessScore, this.segmentPhotos);
                setState(LivenessFlowState.DONE);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Records the new state and applies its side effects on the tracker and timer. The write is
     * locked because submitPhoto reads the state under the same monitor.
     */
    public final void setState(LivenessFlowState livenessFlowState) {
        Objects.toString(livenessFlowState);
        synchronized (this) {
            this.state = livenessFlowState;
        }
        switch (livenessFlowState) {
            case READY_FOR_LIVENESS: {
                // Turns tracker tracking mode on, queued only if the tracker is initialized, then
                // restarts the frame count at 1 and shows the first segment.
                LivenessTracker tracker = this.worker;
                if (tracker.initialized) {
                    tracker.executor.execute(new TrackingModeTask(tracker, true));
                }
                this.framesAtStart = 1;
                advanceSegment();
                return;
            }
            case STARTED:
            case WAITING_FACE: {
                // Entering STARTED or WAITING_FACE clears the segment index and turns tracking
                // mode off.
                this.currentIndex = null;
                LivenessTracker tracker = this.worker;
                if (tracker.initialized) {
                    tracker.executor.execute(new TrackingModeTask(tracker, false));
                    return;
                }
                return;
            }
            case DONE: {
                LivenessTracker tracker = this.worker;
                if (tracker.initialized) {
                    // Finishing turns tracking mode off so the tracker stops liveness tracking.
                    tracker.executor.execute(new TrackingModeTask(tracker, false));
                    return;
                }
                return;
            }
            case FACE_QA: {
                // Disarming on FACE_QA stops a timer armed earlier from timing out the next ready
                // phase.
                RetryTimer retryTimer = this.timer;
                retryTimer.lastTime = 0L;
                retryTimer.active = false;
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Sends the current segment's dot target to the tracker and arms the timer; it does nothing
     * outside the ready and running states or when no segment is current.
     */
    public final void sendTargetPosition() {
        DotPositionInfo dotPositionInfo;
        switch (this.state) {
            case READY_FOR_LIVENESS:
            case LIVENESS_CHECK_RUNNING: {
                if (this.currentIndex == null) {
                    dotPositionInfo = null;
                } else {
                    dotPositionInfo = (DotPositionInfo) this.segments.get(this.currentIndex.intValue());
                }
                if (dotPositionInfo != null) {
                    LivenessTracker tracker = this.worker;
                    // Coordinates are truncated to int, so 0.5 becomes 0 and is accepted; 2.0
                    // becomes 2 and makes the call throw.
                    int x = (int) dotPositionInfo.position.getPoint().x;
                    int y = (int) dotPositionInfo.position.getPoint().y;
                    LinePosition linePosition = new LinePosition();
                    // Only the corner positions 0 and 1 are accepted on each axis
                    if ((x == 0 || x == 1) && (y == 0 || y == 1)) {
                        linePosition.line = x;
                        linePosition.column = y;
                        if (tracker.initialized) {
                            tracker.executor.execute(new LivenessDotTask(tracker, linePosition));
                        }
                        RetryTimer retryTimer = this.timer;

                        // The timeout counts from the moment the target is sent.
                        retryTimer.lastTime = System.currentTimeMillis();


                        retryTimer.active = true;
                        return;
                    }
                    throw new IllegalArgumentException(NativeCore.decode(692622290));
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    public final void start() {
        // Builds a new tracker from the stored settings and installs the listener under the
        // tracker's monitor; startup runs on the tracker's processor.
        LivenessTracker tracker = new LivenessTracker(this.widthRatio, this.heightRatio, this.maxIterations);
        this.worker = tracker;
        LivenessTracker.LivenessListener livenessListener = this.trackerListener;
        synchronized (tracker) {
            tracker.listener = livenessListener;
        }
        LivenessTracker startedTracker = this.worker;
        startedTracker.processor.submit(new TrackerStartTask(startedTracker));
    }

    /**
     * Removes the listener before closing, so the tracker makes no further callbacks into this
     * controller. Calling stop again does nothing.
     */
    public final synchronized void stop() {
        LivenessTracker tracker = this.worker;
        if (tracker != null) {
            synchronized (tracker) {
                tracker.listener = null;
            }
            this.worker.close();
            this.worker = null;
        }
    }

    /**
     * Builds the segments from the settings, each with its target position and its duration stored
     * in code, then enters STARTED. A null segment list throws.
     */
    public final void startSegments(LivenessSettings livenessSettings) {
        if (livenessSettings.segmentList != null) {
            this.segments = new ArrayList();
            for (SegmentConfiguration segmentConfiguration : livenessSettings.segmentList) {
                DotPositionInfo dotPositionInfo = new DotPositionInfo();
                dotPositionInfo.position = segmentConfiguration.getTargetPosition();
                dotPositionInfo.code = segmentConfiguration.getDuration();
                this.segments.add(dotPositionInfo);
            }
            this.currentIndex = null;
            setState(LivenessFlowState.STARTED);
            // The photo list is replaced only after the state change, so each run begins with an
            // empty list.
            this.segmentPhotos = new ArrayList();
            return;
        }
        throw new IllegalArgumentException(NativeCore.decode(2066785488));
    }

    /**
     * Hands a frame to the tracker unless the flow is IDLE or DONE. The state is read once under
     * lock so that a concurrent setState is not seen halfway.
     */
    public final void submitPhoto(Photo photo) {
        LivenessFlowState state;
        synchronized (this) {
            state = this.state;
        }
        if (state != LivenessFlowState.IDLE && state != LivenessFlowState.DONE) {
            LivenessTracker tracker = this.worker;
            // Only one frame is processed at a time; frames arriving while busy are dropped
            if (tracker != null && tracker.initialized && tracker.busy.compareAndSet(false, true)) {
                synchronized (tracker.lock) {
                    if (!tracker.executor.isShutdown()) {
                        // The tracker's single tracking task is reused, so the busy flag is what
                        // keeps its photo from being replaced while it runs.
                        LivenessTracker.LivenessTrackingTask trackingTask = tracker.trackingTask;
                        trackingTask.photo = photo;
                        tracker.executor.execute(trackingTask);
                    }
                }
                return;
            }
            return;
        }
        Objects.toString(state);
    }

    /**
     * Reports a face state only when it changes, so the same state seen on repeated frames
     * notifies once. A null listener is tolerated.
     */
    public final void updateFaceState(FaceLivenessState faceLivenessState) {
        if (this.livenessState != faceLivenessState) {
            Objects.toString(faceLivenessState);
            this.livenessState = faceLivenessState;
            LivenessController.LivenessListener livenessListener = this.listener;
            if (livenessListener != null) {
                livenessListener.onFaceStateChanged(faceLivenessState);
            }
        }
    }

    /**
     * Callbacks the controller makes; onLivenessResult receives the score together with the
     * collected segment photos.
     */
    public interface LivenessListener {
        void onSegmentChanged(DotPositionInfo dotPositionInfo);

        void onSegmentsFinished();

        void onTimeout();

        void onLivenessResult(float f, ArrayList<SegmentPhoto> arrayList);

        void onFaceLost();

        void onReset();

        void onFaceStateChanged(FaceLivenessState faceLivenessState);

        /** The tracker has its tracks and takes frames (TrackerStartTask). */
        default void onTrackerReady() {
        }
    }

    /**
     * The tracker's listener: it carries the controller that the tracker and its tasks drive.
     */
    public abstract static class ControllerListener implements LivenessTracker.LivenessListener {
        public final LivenessController controller;

        public ControllerListener(LivenessController controller) {
            this.controller = controller;
        }

        public abstract void onTrackUpdate(Track track, Photo photo);

        public abstract void onTrackReceivedTooFast(Track track);

        public abstract void onTrackWaitingFace(Track track);

        public abstract void onTrackReset(Track track);
    }
}
