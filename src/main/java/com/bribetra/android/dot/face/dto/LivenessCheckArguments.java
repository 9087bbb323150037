package com.bribetra.android.dot.face.dto;

import text.StringBuilders;

import camera2.CameraProvider;
import camera2.RfidReadCallback;
import camera2.SystemCameraProvider;

import com.bribetra.android.commons.camera.model.CameraSize;
import com.bribetra.android.dot.face.livenesscheck.model.SegmentConfiguration;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import app.strings.NativeCore;

/**
 * Immutable settings for a liveness check. The constructor is private, so instances come only from
 * Builder, which fills in defaults and validates the camera and the segment list.
 */
public class LivenessCheckArguments implements Serializable {

    private final int cameraId;
    private final CameraSize preferredCameraSize;
    private final double minFaceSizeRatio;
    private final double maxFaceSizeRatio;
    private final double proximityTolerance;
    private final List<SegmentConfiguration> segmentList;
    private final int minValidSegmentCount;
    private final TransitionType transitionType;

    private final int dotSize;
    private final Integer dotColorResId;

    private final Integer drawableResId;
    private final Integer backgroundColorResId;

    private LivenessCheckArguments(int cameraId, CameraSize preferredCameraSize, double minFaceSizeRatio, double maxFaceSizeRatio, double proximityTolerance, List<SegmentConfiguration> segmentList, int minValidSegmentCount, TransitionType transitionType, int dotSize, Integer dotColorResId, Integer drawableResId, Integer backgroundColorResId) {
        this.cameraId = cameraId;
        this.preferredCameraSize = preferredCameraSize;
        this.minFaceSizeRatio = minFaceSizeRatio;
        this.maxFaceSizeRatio = maxFaceSizeRatio;
        this.proximityTolerance = proximityTolerance;

        // The list reference is stored as given, so later changes the caller makes to it show
        // through getSegmentList.
        this.segmentList = segmentList;
        this.minValidSegmentCount = minValidSegmentCount;
        this.transitionType = transitionType;

        this.dotSize = dotSize;
        this.dotColorResId = dotColorResId;

        // These two and dotColorResId stay null when their builder setters were never called.
        this.drawableResId = drawableResId;
        this.backgroundColorResId = backgroundColorResId;
    }

    public Integer getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public Integer getDotColorResId() {
        return dotColorResId;
    }

    public int getDotSize() {
        return dotSize;
    }

    public Integer getDrawableResId() {
        return drawableResId;
    }

    public double getMaxFaceSizeRatio() {
        return maxFaceSizeRatio;
    }

    public double getMinFaceSizeRatio() {
        return minFaceSizeRatio;
    }

    public int getMinValidSegmentCount() {
        return minValidSegmentCount;
    }

    public CameraSize getPreferredCameraSize() {
        return preferredCameraSize;
    }

    public double getProximityTolerance() {
        return proximityTolerance;
    }

    public List<SegmentConfiguration> getSegmentList() {
        return segmentList;
    }

    public TransitionType getTransitionType() {
        return transitionType;
    }

    public enum TransitionType {

        MOVING ,

        FADING
    }

    /**
     * Every setter rejects null with a NullPointerException, so leave a setter uncalled to get its
     * default. Calling a setter again overwrites the earlier value.
     */
    public static class Builder {

        static {
            // Runs once when Builder is first initialized, before any NativeCore.lookup call in
            // this class.
            NativeCore.register(Builder.class, 196);
        }

        private static final CameraSize DEFAULT_PREFERRED_CAMERA_SIZE = CameraSize.of(800, 600);
        private static final int DEFAULT_MIN_VALID_SEGMENT_COUNT = 0;
        private static final double DEFAULT_MIN_FACE_SIZE_RATIO = 0;
        private static final double DEFAULT_MAX_FACE_SIZE_RATIO = 0;
        private static final double DEFAULT_PROXIMITY_TOLERANCE = 0;
        private static final TransitionType DEFAULT_TRANSITION_TYPE = TransitionType.FADING;
        private static final int DEFAULT_DOT_SIZE = 0;

        private CameraProvider cameraHardware;
        private Integer cameraId;
        private CameraSize preferredCameraSize;
        private Double minFaceSizeRatio;
        private Double maxFaceSizeRatio;
        private Double proximityTolerance;
        private List<SegmentConfiguration> segmentList;
        private Integer minValidSegmentCount;
        private TransitionType transitionType;

        private Integer dotSize;
        private Integer dotColorResId;

        private Integer drawableResId;
        private Integer backgroundColorResId;

        /**
         * An explicit camera id takes precedence; otherwise the provider's front camera is used.
         * Either way the id must pass validateCameraId.
         */
        private int resolveValidCameraId() {
            int cameraId = this.cameraId != null ? this.cameraId : cameraHardware.getFrontCameraId();
            validateCameraId(cameraId);
            return cameraId;
        }

        private List<SegmentConfiguration> resolveValidSegmentList() {
            validateSegmentList();
            return segmentList;
        }

        /**
         * The provider stays on the builder, so later build calls reuse it. A provider set through
         * cameraHardware is never replaced.
         */
        private void resolveCameraHardware() {
            if (cameraHardware == null) {
                cameraHardware = new SystemCameraProvider(new RfidReadCallback());
            }
        }

        /**
         * The id must exist on the provider and be a front camera. Each failure throws
         * IllegalArgumentException, and the first one includes the id and the camera count.
         */
        private void validateCameraId(int cameraId) {
            if (!cameraHardware.isCameraIdValid(cameraId)) {
                throw new IllegalArgumentException(CallbackUtils.buildString(cameraId, NativeCore.lookup(1634204021), NativeCore.lookup(780188198))
                        .append(cameraHardware.getCameraCount()).toString() );
            }
            if (!cameraHardware.isFrontCamera(cameraId)) {
                throw new IllegalArgumentException(NativeCore.lookup(278282356));
            }
        }

        /**
         * There is no default segment list, so build fails with IllegalStateException until
         * segmentList is set.
         */
        private void validateSegmentList() {
            if (segmentList == null) throw new IllegalStateException(NativeCore.lookup(1117216503));
        }

        public Builder backgroundColorResId(Integer backgroundColorResId) {
            this.backgroundColorResId = Objects.requireNonNull(backgroundColorResId);
            return this;
        }

        /**
         * resolveCameraHardware must run first because resolveValidCameraId reads cameraHardware.
         * Arguments are evaluated left to right, so a camera error is thrown before a missing
         * segment list is reported. Unset values default to an 800x600 preview, face size ratios
         * 0.1 to 0.28, proximity tolerance 0.5, 4 valid segments, FADING and dot size 50.
         */
        public LivenessCheckArguments build() {
            resolveCameraHardware();
            return new LivenessCheckArguments(
                    resolveValidCameraId(),
                    preferredCameraSize != null ? preferredCameraSize : DEFAULT_PREFERRED_CAMERA_SIZE,
                    minFaceSizeRatio != null ? minFaceSizeRatio : 0.1,
                    maxFaceSizeRatio != null ? maxFaceSizeRatio : 0.28,
                    proximityTolerance != null ? proximityTolerance : 0.5,
                    resolveValidSegmentList(),
                    minValidSegmentCount != null ? minValidSegmentCount : 4,

                    transitionType != null ? transitionType : DEFAULT_TRANSITION_TYPE,

                    dotSize != null ? dotSize : 50,
                    dotColorResId,
                    drawableResId,
                    backgroundColorResId
            );
        }

        public Builder cameraHardware(CameraProvider cameraHardware) {
            this.cameraHardware = Objects.requireNonNull(cameraHardware);
            return this;
        }

        public Builder cameraId(Integer cameraId) {
            this.cameraId = Objects.requireNonNull(cameraId);
            return this;
        }

        public Builder dotColorResId(Integer dotColorResId) {
            this.dotColorResId = Objects.requireNonNull(dotColorResId);
            return this;
        }

        public Builder dotSize(Integer dotSize) {
            this.dotSize = Objects.requireNonNull(dotSize);
            return this;
        }

        public Builder drawableResId(Integer drawableResId) {
            this.drawableResId = Objects.requireNonNull(drawableResId);
            return this;
        }

        public Builder maxFaceSizeRatio(Double maxFaceSizeRatio) {
            this.maxFaceSizeRatio = Objects.requireNonNull(maxFaceSizeRatio);
            return this;
        }

        public Builder minFaceSizeRatio(Double minFaceSizeRatio) {
            this.minFaceSizeRatio = Objects.requireNonNull(minFaceSizeRatio);
            return this;
        }

        public Builder minValidSegmentCount(Integer minValidSegmentCount) {
            this.minValidSegmentCount = Objects.requireNonNull(minValidSegmentCount);
            return this;
        }

        public Builder preferredCameraSize(CameraSize preferredCameraSize) {
            this.preferredCameraSize = Objects.requireNonNull(preferredCameraSize);
            return this;
        }

        public Builder proximityTolerance(Double proximityTolerance) {
            this.proximityTolerance = Objects.requireNonNull(proximityTolerance);
            return this;
        }

        public Builder segmentList(List<SegmentConfiguration> segmentList) {
            this.segmentList = Objects.requireNonNull(segmentList);
            return this;
        }

        public Builder transitionType(TransitionType transitionType) {
            this.transitionType = Objects.requireNonNull(transitionType);
            return this;
        }
    }
}
