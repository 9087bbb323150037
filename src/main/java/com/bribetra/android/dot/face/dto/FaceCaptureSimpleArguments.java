/*
 * Holds the camera id, preview scale type and face size bounds for simple face capture, and
 * creates them only through the nested builder. The setters record non-null values. build()
 * ensures a camera provider exists, resolves the camera id from it and checks it, then fills each
 * unset option with a default. A camera id the provider rejects makes build() throw
 * IllegalArgumentException.
 */
package com.bribetra.android.dot.face.dto;

import text.StringBuilders;

import com.bribetra.android.commons.camera.model.ScaleType;

import java.io.Serializable;
import java.util.Objects;

import app.strings.NativeCore;

import camera2.CameraProvider;
import camera2.RfidReadCallback;
import camera2.SystemCameraProvider;

/**
 * Encapsulates arguments for simple face capture.
 * Use {@link Builder} to create instance of this class.
 */
public class FaceCaptureSimpleArguments implements Serializable {

    /**
     * Both ratios are stored as given. build() only supplies defaults of 0.1 and 0.24 and checks
     * neither their range nor their order.
     */
    private final double minFaceSizeRatio;
    private final double maxFaceSizeRatio;
    private final ScaleType cameraPreviewScaleType;
    private final int cameraId;

    /**
     * Private, so instances come only from Builder.build(), after the camera id has been
     * validated.
     */
    private FaceCaptureSimpleArguments(
            int cameraId,
            ScaleType cameraPreviewScaleType,
            double minFaceSizeRatio,
            double maxFaceSizeRatio) {
        this.cameraId = cameraId;
        this.cameraPreviewScaleType = cameraPreviewScaleType;
        this.minFaceSizeRatio = minFaceSizeRatio;
        this.maxFaceSizeRatio = maxFaceSizeRatio;
    }

    public int getCameraId() {
        return cameraId;
    }

    public ScaleType getCameraPreviewScaleType() {
        return cameraPreviewScaleType;
    }

    public double getMaxFaceSizeRatio() {
        return maxFaceSizeRatio;
    }

    public double getMinFaceSizeRatio() {
        return minFaceSizeRatio;
    }

    /**
     * Builder used to build instance of {@link FaceCaptureSimpleArguments} in a Builder pattern.
     * Values left unset fall back to defaults in {@link #build()}.
     */
    public static class Builder {

        private static final double DEFAULT_MAX_FACE_SIZE_RATIO = 0;
        private static final double DEFAULT_MIN_FACE_SIZE_RATIO = 0;

        static {
            // Runs once at class initialisation, before DEFAULT_PREVIEW_SCALE_TYPE is assigned,
            // because static initialisers run in textual order.
            NativeCore.register(Builder.class, 461);
        }

        private static final ScaleType DEFAULT_PREVIEW_SCALE_TYPE = ScaleType.CENTER_INSIDE;

        /**
         * Null until it is set or until build() creates a SystemCameraProvider, which then stays
         * in this builder for later builds.
         */
        private CameraProvider cameraHardware;
        /**
         * Boxed types let null mean "not set" for build(). The setters reject null, so a value
         * once set cannot go back to its default.
         */
        private Integer cameraId;
        private ScaleType cameraPreviewScaleType;
        private Double maxFaceSizeRatio;
        private Double minFaceSizeRatio;

        /**
         * Must run before resolveValidCameraId(), which calls cameraHardware through both
         * getFrontCameraId() and validateCameraId().
         */
        private void resolveCameraHardware() {
            if (cameraHardware == null) {
                cameraHardware = new SystemCameraProvider(new RfidReadCallback());
            }
        }

        /**
         * An explicit cameraId wins over the provider's front camera id, and either one must pass
         * validateCameraId(). For example, cameraId(2) on a provider where isCameraIdValid(2) is
         * false makes build() throw.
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
         * The exception message is built from the rejected id and two looked-up strings, with the
         * provider's camera count appended.
         */
        private void validateCameraId(int cameraId) {
            if (!cameraHardware.isCameraIdValid(cameraId)) {
                throw new IllegalArgumentException(
                        StringBuilders.newBuilderWithInt(cameraId, NativeCore.lookup(1198517419), NativeCore.lookup(300604634))
                                .append(cameraHardware.getCameraCount())
                                .toString());
            }
        }

        /**
         * Does not reset builder state, so it can be called repeatedly. For example, with only
         * minFaceSizeRatio(0.15) set, the result holds the validated front camera id,
         * CENTER_INSIDE, 0.15 and 0.24.
         */
        public FaceCaptureSimpleArguments build() {
            resolveCameraHardware();

            return new FaceCaptureSimpleArguments(
                    resolveValidCameraId(),
                    cameraPreviewScaleType != null ? cameraPreviewScaleType : DEFAULT_PREVIEW_SCALE_TYPE,
                    minFaceSizeRatio != null ? minFaceSizeRatio : 0.1,
                    maxFaceSizeRatio != null ? maxFaceSizeRatio : 0.24);
        }

        /**
         * Supplying a provider here skips creating a SystemCameraProvider, and this provider
         * decides both the front camera id and which ids are valid.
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

        public Builder cameraPreviewScaleType(ScaleType cameraPreviewScaleType) {
            Objects.requireNonNull(cameraPreviewScaleType);
            this.cameraPreviewScaleType = cameraPreviewScaleType;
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

    }

}
