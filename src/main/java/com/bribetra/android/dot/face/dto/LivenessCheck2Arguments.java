/*
 * Holds liveness check settings: camera choice and preview, face size and tolerance limits, a
 * segment list with its minimum valid count, a transition style and dot appearance. Instances come
 * only from the nested builder. Its build() ensures a camera provider exists, requires the camera
 * id to be both valid and a front camera, requires that a segment list was set, and fills the
 * other unset options with defaults. A rejected camera id yields IllegalArgumentException, and a
 * missing segment list yields IllegalStateException.
 */
package com.bribetra.android.dot.face.dto;

import text.StringBuilders;

import com.bribetra.android.commons.camera.model.CameraSize;
import com.bribetra.android.commons.camera.model.ScaleType;
import com.bribetra.android.dot.face.livenesscheck.model.SegmentConfiguration;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import app.strings.NativeCore;

import camera2.CameraProvider;
import camera2.RfidReadCallback;
import camera2.SystemCameraProvider;

/**
 * Encapsulates arguments for the liveness check.
 * Use {@link Builder} to create instance of this class.
 */
public class LivenessCheck2Arguments implements Serializable {

    private final double minFaceSizeRatio;
    private final double maxFaceSizeRatio;
    private final double positionTolerance;
    private final double proximityTolerance;
    private final double lightScoreThreshold;
    /**
     * Keeps the list reference given to the builder as is. build() only rejects a list that was
     * never set, so an empty list is accepted.
     */
    private final List<SegmentConfiguration> segmentList;
    /**
     * Defaults to 4 when unset. build() does not compare it with the size of segmentList.
     */
    private final int minValidSegmentCount;
    private final ScaleType cameraPreviewScaleType;
    private final TransitionType transitionType;
    private final CameraSize preferredCameraSize;
    /**
     * Defaults to 1.0F when unset; any non-null Float is accepted without a range check.
     */
    private final float cameraPreviewOverlayAlpha;
    private final int dotSize;
    /**
     * The only optional setting without a default. It stays null when dotColorResId() was never
     * called, so getDotColorResId() can return null.
     */
    private final Integer dotColorResId;
    private final int cameraId;

    /**
     * Private, so Builder.build() is the only source of instances, and it has already checked the
     * camera id and the presence of segmentList.
     */
    private LivenessCheck2Arguments(
            int cameraId,
            ScaleType cameraPreviewScaleType,
            CameraSize preferredCameraSize,
            double minFaceSizeRatio,
            double maxFaceSizeRatio,
            double positionTolerance,
            double proximityTolerance,
            double lightScoreThreshold,
            List<SegmentConfiguration> segmentList,
            int minValidSegmentCount,
            TransitionType transitionType,
            float cameraPreviewOverlayAlpha,
            int dotSize,
            Integer dotColorResId) {
        this.cameraId = cameraId;
        this.cameraPreviewScaleType = cameraPreviewScaleType;
        this.preferredCameraSize = preferredCameraSize;
        this.minFaceSizeRatio = minFaceSizeRatio;
        this.maxFaceSizeRatio = maxFaceSizeRatio;
        this.positionTolerance = positionTolerance;
        this.proximityTolerance = proximityTolerance;
        this.lightScoreThreshold = lightScoreThreshold;
        this.segmentList = segmentList;
        this.minValidSegmentCount = minValidSegmentCount;
        this.transitionType = transitionType;
        this.cameraPreviewOverlayAlpha = cameraPreviewOverlayAlpha;
        this.dotSize = dotSize;
        this.dotColorResId = dotColorResId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public float getCameraPreviewOverlayAlpha() {
        return cameraPreviewOverlayAlpha;
    }

    public ScaleType getCameraPreviewScaleType() {
        return cameraPreviewScaleType;
    }

    public Integer getDotColorResId() {
        return dotColorResId;
    }

    public int getDotSize() {
        return dotSize;
    }

    public double getLightScoreThreshold() {
        return lightScoreThreshold;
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

    public double getPositionTolerance() {
        return positionTolerance;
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

    /**
     * Builder used to build instance of {@link LivenessCheck2Arguments} in a Builder pattern.
     * Values left unset fall back to defaults in {@link #build()}.
     */
    public static class Builder {

        private static final double DEFAULT_LIGHT_SCORE_THRESHOLD = 0;
        private static final double DEFAULT_MAX_FACE_SIZE_RATIO = 0;
        private static final double DEFAULT_MIN_FACE_SIZE_RATIO = 0;
        private static final double DEFAULT_POSITION_TOLERANCE = 0;
        private static final double DEFAULT_PROXIMITY_TOLERANCE = 0;
        private static final int DEFAULT_MIN_VALID_SEGMENT_COUNT = 0;
        private static final float DEFAULT_CAMERA_PREVIEW_OVERLAY_ALPHA = 0;
        private static final int DEFAULT_DOT_SIZE = 0;

        static {
            // Runs once at class initialisation, before the three default objects below, because
            // static initialisers run in textual order.
            NativeCore.register(Builder.class, 35);
        }

        private static final ScaleType DEFAULT_PREVIEW_SCALE_TYPE = ScaleType.CENTER_INSIDE;

        /**
         * A single 800 by 600 size object shared by every instance built without
         * preferredCameraSize.
         */
        private static final CameraSize DEFAULT_PREFERRED_CAMERA_SIZE = CameraSize.of(800, 600);

        private static final TransitionType DEFAULT_TRANSITION_TYPE = TransitionType.FADING;

        /**
         * Null until it is set or until build() creates a SystemCameraProvider. That provider is
         * kept in the builder and reused by later builds.
         */
        private CameraProvider cameraHardware;
        /**
         * Boxed types let null mean "not set", which build() turns into a default. The setters
         * reject null, so a set value can only be replaced, never cleared.
         */
        private Integer cameraId;
        private ScaleType cameraPreviewScaleType;
        private Double maxFaceSizeRatio;
        private Double minFaceSizeRatio;
        private Double positionTolerance;
        private Double proximityTolerance;
        private Double lightScoreThreshold;
        private List<SegmentConfiguration> segmentList;
        private Integer minValidSegmentCount;
        private TransitionType transitionType;
        private CameraSize preferredCameraSize;
        private Float cameraPreviewOverlayAlpha;
        private Integer dotSize;
        /**
         * Passed to the constructor unchanged, with no fallback value.
         */
        private Integer dotColorResId;

        /**
         * Must run first in build(), since resolveValidCameraId() and validateCameraId() call
         * cameraHardware.
         */
        private void resolveCameraHardware() {
            if (cameraHardware == null) {
                cameraHardware = new SystemCameraProvider(new RfidReadCallback());
            }
        }

        /**
         * An explicit cameraId wins; otherwise the provider's front camera id is used. Both cases
         * pass through the validity and front camera checks, so an explicit rear camera id is
         * rejected even if it exists.
         */
        private int resolveValidCameraId() {
            int resolvedCameraId;
            if (cameraId != null) {
                resolvedCameraId = cameraId;
            } else {
                resolvedCameraId = cameraHardware.getFrontCameraId();
            }

            validateCameraId(resolvedCameraId);

            return resolvedCameraId;
        }

        /**
         * Returns the stored list unchanged after confirming it was set. An empty list passes.
         */
        private List<SegmentConfiguration> resolveValidSegmentList() {
            validateSegmentList();

            return segmentList;
        }

        /**
         * Checks existence before facing. An id the provider does not know fails with the camera
         * count message and never reaches the front camera check.
         */
        private void validateCameraId(int cameraId) {
            if (!cameraHardware.isCameraIdValid(cameraId)) {
                throw new IllegalArgumentException(
                        StringBuilders.newBuilderWithInt(cameraId, NativeCore.lookup(1412652885), NativeCore.lookup(863595885))
                                .append(cameraHardware.getCameraCount())
                                .toString());
            }
            // An id the provider accepts is still rejected unless the provider reports it as a
            // front camera. For example, cameraId(0) on a provider where camera 0 is valid but not
            // front makes build() throw.
            if (!cameraHardware.isFrontCamera(cameraId)) {
                throw new IllegalArgumentException(NativeCore.lookup(2077039997));
            }
        }

        private void validateSegmentList() {
            // Thrown as IllegalStateException, unlike the camera checks, so a caller catching only
            // IllegalArgumentException will not catch a missing segment list.
            if (segmentList == null) {
                throw new IllegalStateException(NativeCore.lookup(166365111));
            }
        }

        /**
         * Does not reset builder state. Because arguments are evaluated left to right, a rejected
         * camera id throws before the segment list is checked, so with both problems the caller
         * sees IllegalArgumentException.
         */
        public LivenessCheck2Arguments build() {
            resolveCameraHardware();

            // For example, with only segmentList set and a front camera id of 1 that the provider
            // accepts, the result holds 1, CENTER_INSIDE, 800x600, 0.1, 0.28, 0.25, 0.5, 0.35, the
            // list, 4, FADING, 1.0F, 50 and a null dot colour.
            return new LivenessCheck2Arguments(
                    resolveValidCameraId(),
                    cameraPreviewScaleType != null ? cameraPreviewScaleType : DEFAULT_PREVIEW_SCALE_TYPE,
                    preferredCameraSize != null ? preferredCameraSize : DEFAULT_PREFERRED_CAMERA_SIZE,
                    minFaceSizeRatio != null ? minFaceSizeRatio : 0.1,
                    maxFaceSizeRatio != null ? maxFaceSizeRatio : 0.28,
                    positionTolerance != null ? positionTolerance : 0.25,
                    proximityTolerance != null ? proximityTolerance : 0.5,
                    lightScoreThreshold != null ? lightScoreThreshold : 0.35,
                    resolveValidSegmentList(),
                    minValidSegmentCount != null ? minValidSegmentCount : 4,
                    transitionType != null ? transitionType : DEFAULT_TRANSITION_TYPE,
                    cameraPreviewOverlayAlpha != null ? cameraPreviewOverlayAlpha : 1.0F,
                    dotSize != null ? dotSize : 50,
                    dotColorResId);
        }

        /**
         * Supplying a provider here skips creating a SystemCameraProvider. This provider then
         * decides the front camera id and which ids count as valid and front-facing.
         */
        public Builder cameraHardware(CameraProvider cameraHardware) {
            Objects.requireNonNull(cameraHardware);
            this.cameraHardware = cameraHardware;
            return this;
        }

        public Builder cameraId(Integer cameraId) {
            Objects.requireNonNull(cameraId);
            this.cameraId = cameraId;
            return this;
        }

        public Builder cameraPreviewOverlayAlpha(Float cameraPreviewOverlayAlpha) {
            Objects.requireNonNull(cameraPreviewOverlayAlpha);
            this.cameraPreviewOverlayAlpha = cameraPreviewOverlayAlpha;
            return this;
        }

        public Builder cameraPreviewScaleType(ScaleType cameraPreviewScaleType) {
            Objects.requireNonNull(cameraPreviewScaleType);
            this.cameraPreviewScaleType = cameraPreviewScaleType;
            return this;
        }

        public Builder dotColorResId(Integer dotColorResId) {
            Objects.requireNonNull(dotColorResId);
            this.dotColorResId = dotColorResId;
            return this;
        }

        public Builder dotSize(Integer dotSize) {
            Objects.requireNonNull(dotSize);
            this.dotSize = dotSize;
            return this;
        }

        public Builder lightScoreThreshold(Double lightScoreThreshold) {
            Objects.requireNonNull(lightScoreThreshold);
            this.lightScoreThreshold = lightScoreThreshold;
            return this;
        }

        public Builder maxFaceSizeRatio(Double maxFaceSizeRatio) {
            Objects.requireNonNull(maxFaceSizeRatio);
            this.maxFaceSizeRatio = maxFaceSizeRatio;
            return this;
        }

        public Builder minFaceSizeRatio(Double minFaceSizeRatio) {
            Objects.requireNonNull(minFaceSizeRatio);
            this.minFaceSizeRatio = minFaceSizeRatio;
            return this;
        }

        public Builder minValidSegmentCount(Integer minValidSegmentCount) {
            Objects.requireNonNull(minValidSegmentCount);
            this.minValidSegmentCount = minValidSegmentCount;
            return this;
        }

        public Builder positionTolerance(Double positionTolerance) {
            Objects.requireNonNull(positionTolerance);
            this.positionTolerance = positionTolerance;
            return this;
        }

        public Builder preferredCameraSize(CameraSize preferredCameraSize) {
            Objects.requireNonNull(preferredCameraSize);
            this.preferredCameraSize = preferredCameraSize;
            return this;
        }

        public Builder proximityTolerance(Double proximityTolerance) {
            Objects.requireNonNull(proximityTolerance);
            this.proximityTolerance = proximityTolerance;
            return this;
        }

        /**
         * Required: build() throws IllegalStateException unless this was called with a non-null
         * list.
         */
        public Builder segmentList(List<SegmentConfiguration> segmentList) {
            Objects.requireNonNull(segmentList);
            this.segmentList = segmentList;
            return this;
        }

        public Builder transitionType(TransitionType transitionType) {
            Objects.requireNonNull(transitionType);
            this.transitionType = transitionType;
            return this;
        }

    }

    /**
     * Transition style kept in the arguments; build() chooses FADING when transitionType() was
     * never called.
     */
    public enum TransitionType {
        MOVING, FADING
    }

}
