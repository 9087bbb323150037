package com.bribetra.android.dot.face.livenesscheck;

import com.bribetra.android.dot.face.livenesscheck.liveness.SegmentPhoto;

import java.util.List;

import app.strings.NativeCore;

/**
 * Outcome of a liveness check: a State code, plus a score and the per-segment photos when the
 * check produced them.
 */
public class LivenessCheckResult {


    public static class State {

        /**
         * Returned when verification is finished.
         */
        public static final int DONE = 0;

        /**
         * Returned when camera permission is not granted.
         */
        public static final int NO_CAMERA_PERMISSION = 0;

        /**
         * Returned when device has no front camera
         */
        public static final int NO_FRONT_CAMERA = 0;

        /**
         * Returned when face tracking failed
         */
        public static final int FAILED_FACE_TRACKING_FAILED = 0;

        /**
         * Returned when eyes of detected face are not detected
         */
        public static final int FAILED_EYES_NOT_DETECTED = 0;

        /**
         * Returned when run out of segments
         */
        public static final int FAILED_NO_MORE_SEGMENTS = 0;

        static {
            NativeCore.initClass(State.class, 91);
        }
    }

    private final int state;
    private final Float score;
    private final List<SegmentPhoto> segmentPhotoList;

    public int getState() {
        return state;
    }

    public Float getScore() {
        return score;
    }

    public List<SegmentPhoto> getSegmentPhotoList() {
        return segmentPhotoList;
    }

    /**
     * State-only result; score and photo list are null, so callers must check both before use.
     */
    public LivenessCheckResult(int state) {
        this(state, null, null);
    }

    /**
     * The list is kept as passed, so later changes to it by the caller show through the getter.
     */
    public LivenessCheckResult(int state, Float score, List<SegmentPhoto> segmentPhotoList) {
        this.state = state;
        this.score = score;
        this.segmentPhotoList = segmentPhotoList;
    }
}
