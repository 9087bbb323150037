/*
 * Holds face capture settings in final fields and creates them only through the nested builder,
 * which turns options left unset into defaults at build time. Builder setters only record non-null
 * values. build() first makes sure a camera provider exists, then resolves the camera id and
 * checks it against that provider, fills in the numeric, scale type and animation defaults, and
 * validates the quality attribute set last. Any failed check makes build() throw
 * IllegalArgumentException, so no instance is created with a rejected camera id or an inconsistent
 * quality attribute.
 */
package com.bribetra.android.dot.face.dto;

import text.StringBuilders;

import com.bribetra.android.commons.camera.model.ScaleType;
import com.bribetra.android.dot.face.facecapture.quality.VerificationQualityProvider;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;

import app.strings.NativeCore;

import camera2.CameraProvider;
import camera2.RfidReadCallback;
import camera2.SystemCameraProvider;

/**
 * Encapsulates arguments for face capture.
 * Use {@link Builder} to create instance of this class.
 */
public class FaceCaptureArguments implements Serializable {

    /**
     * Keeps the exact Set reference the builder held, either the caller's set or the shared
     * default set; neither the constructor nor the getter copies it.
     */
    private final Set<QualityAttributeConfiguration> qualityConfiguration;
    /**
     * The minimum and maximum face size ratios are stored as given. build() applies no range or
     * ordering check between them and only supplies 0.1 and 0.3 when they are unset.
     */
    private final double minFaceSizeRatio;
    private final double maxFaceSizeRatio;
    private final double lightScoreThreshold;
    private final boolean showCheckAnimation;
    private final ScaleType cameraPreviewScaleType;
    private final int cameraId;

    /**
     * Private, so Builder.build() is the only way to get an instance, and it has already validated
     * the camera id and quality set passed here.
     */
    private FaceCaptureArguments(
            int cameraId,
            ScaleType cameraPreviewScaleType,
            double minFaceSizeRatio,
            double maxFaceSizeRatio,
            double lightScoreThreshold,
            boolean showCheckAnimation,
            Set<QualityAttributeConfiguration> qualityConfiguration) {
        this.cameraId = cameraId;
        this.cameraPreviewScaleType = cameraPreviewScaleType;
        this.minFaceSizeRatio = minFaceSizeRatio;
        this.maxFaceSizeRatio = maxFaceSizeRatio;
        this.lightScoreThreshold = lightScoreThreshold;
        this.showCheckAnimation = showCheckAnimation;
        this.qualityConfiguration = qualityConfiguration;
    }

    public int getCameraId() {
        return cameraId;
    }

    public ScaleType getCameraPreviewScaleType() {
        return cameraPreviewScaleType;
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

    public Set<QualityAttributeConfiguration> getQualityConfiguration() {
        return qualityConfiguration;
    }

    public boolean isShowCheckAnimation() {
        return showCheckAnimation;
    }


    /**
     * Builder used to build instance of {@link FaceCaptureArguments} in a Builder pattern.
     * Values left unset fall back to defaults in {@link #build()}.
     */
    public static class Builder {

        private static final double DEFAULT_LIGHT_SCORE_THRESHOLD = 0;
        private static final double DEFAULT_MAX_FACE_SIZE_RATIO = 0;
        private static final double DEFAULT_MIN_FACE_SIZE_RATIO = 0;
        private static final boolean DEFAULT_SHOW_CHECK_ANIMATION = false;

        static {
            // Runs once when Builder is first initialised. Static initialisers run in textual
            // order, so this runs before the two default objects below are created.
            NativeCore.register(Builder.class, 408);
        }

        private static final ScaleType DEFAULT_PREVIEW_SCALE_TYPE = ScaleType.CENTER_INSIDE;

        /**
         * Created once per class load and shared, so every instance built without
         * qualityConfiguration receives this same Set object.
         */
        private static final Set<QualityAttributeConfiguration> DEFAULT_QUALITY_CONFIGURATION =
                new VerificationQualityProvider().getQualityAttributeConfigurationSet();

        /**
         * Stays null until it is set or until build() fills it. A provider created by build()
         * stays in this builder and is reused by later builds.
         */
        private CameraProvider cameraHardware;
        /**
         * Boxed types let null mean "not set", which build() replaces with a default. The setters
         * reject null, so once a value is set it cannot be cleared back to the default.
         */
        private Integer cameraId;
        private ScaleType cameraPreviewScaleType;
        private Double lightScoreThreshold;
        private Double maxFaceSizeRatio;
        private Double minFaceSizeRatio;
        private Set<QualityAttributeConfiguration> qualityConfiguration;
        private Boolean showCheckAnimation;

        /**
         * Must run before resolveValidCameraId(), because that method and validateCameraId() call
         * cameraHardware and would throw NullPointerException if it were still null.
         */
        private void resolveCameraHardware() {
            if (cameraHardware == null) {
                cameraHardware = new SystemCameraProvider(new RfidReadCallback());
            }
        }

        /**
         * An explicit cameraId wins; otherwise the provider's front camera id is used, and either
         * result is validated. For example, with cameraId unset and getFrontCameraId() returning
         * 1, the result is 1 only if isCameraIdValid(1) is true.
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
         * Falls back to the shared default set and validates it the same way, so the default and a
         * caller's set must meet the same rule.
         */
        private Set<QualityAttributeConfiguration> resolveValidQualityConfiguration() {
            Set<QualityAttributeConfiguration> validQualityConfiguration = qualityConfiguration != null
                    ? qualityConfiguration
                    : DEFAULT_QUALITY_CONFIGURATION;

            validateQualityConfiguration(validQualityConfiguration);

            return validQualityConfiguration;
        }

        /**
         * On rejection, the message is built from the rejected id and two looked-up strings, with
         * the provider's camera count appended.
         */
        private void validateCameraId(int cameraId) {
            if (!cameraHardware.isCameraIdValid(cameraId)) {
                throw new IllegalArgumentException(
                        StringBuilders.newBuilderWithInt(cameraId, NativeCore.lookup(5363023), NativeCore.lookup(1215999243))
                                .append(cameraHardware.getCameraCount())
                                .toString());
            }
        }

        private void validateQualityConfiguration(Set<QualityAttributeConfiguration> qualityConfiguration) {
            // An empty set passes with no checks. A null element throws NullPointerException at
            // its first getter call.
            for (QualityAttributeConfiguration qualityAttributeConfiguration : qualityConfiguration) {
                // Each attribute's getRequiredForNextStep() value must be one of its
                // getRequiredToFulfill() values. The first entry that breaks this stops the loop,
                // and its getId() ends the exception message.
                if (!qualityAttributeConfiguration.getRequiredToFulfill().contains(qualityAttributeConfiguration.getRequiredForNextStep())) {
                    throw new IllegalArgumentException(
                            new StringBuilder(NativeCore.lookup(560071528))
                                    .append(qualityAttributeConfiguration.getId())
                                    .toString());
                }
            }
        }


        /**
         * Can be called more than once. It reads the builder's state without resetting it; the
         * only state it changes is the cached provider.
         */
        public FaceCaptureArguments build() {
            resolveCameraHardware();

            // Java evaluates constructor arguments left to right. The camera id is therefore
            // resolved and checked first and the quality set validated last, so with a bad camera
            // id the quality set is never checked. For example, if only lightScoreThreshold(0.5)
            // was set, the result has 0.5, ratios 0.1 and 0.3, CENTER_INSIDE and animation true.
            return new FaceCaptureArguments(
                    resolveValidCameraId(),
                    cameraPreviewScaleType != null ? cameraPreviewScaleType : DEFAULT_PREVIEW_SCALE_TYPE,
                    minFaceSizeRatio != null ? minFaceSizeRatio : 0.1,
                    maxFaceSizeRatio != null ? maxFaceSizeRatio : 0.3,
                    lightScoreThreshold != null ? lightScoreThreshold : 0.3,
                    showCheckAnimation != null ? showCheckAnimation : true,
                    resolveValidQualityConfiguration());
        }

        /**
         * Supplying a provider here stops build() from creating a SystemCameraProvider. This
         * provider then decides the front camera id and which ids are accepted.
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

        public Builder qualityConfiguration(Set<QualityAttributeConfiguration> qualityConfiguration) {
            Objects.requireNonNull(qualityConfiguration);
            this.qualityConfiguration = qualityConfiguration;
            return this;
        }

        public Builder showCheckAnimation(Boolean showCheckAnimation) {
            Objects.requireNonNull(showCheckAnimation);
            this.showCheckAnimation = showCheckAnimation;
            return this;
        }

    }
}
