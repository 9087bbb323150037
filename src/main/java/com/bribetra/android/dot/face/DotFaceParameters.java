package com.bribetra.android.dot.face;

import app.strings.NativeCore;

// Компонента используется для работы с параметрами лица и его отпределения
// Содержит в себе информацию с каким значением надо сравнивать трешхолд лица
public class DotFaceParameters {

    // Значение, которое используется для сравннеия с confidence лица
    private final float faceDetectionConfidenceThreshold;

    /**
     * Any float is kept as given, with no range check.
     */
    private DotFaceParameters(final float faceDetectionConfidenceThreshold) {
        this.faceDetectionConfidenceThreshold = faceDetectionConfidenceThreshold;
    }

    /**
     * Можно получить значение трешхолда, с которой надо сравнивать confidence лица
     */
    public float getFaceDetectionConfidenceThreshold() {
        return faceDetectionConfidenceThreshold;
    }

    public static final class Builder {

        private static final float DEFAULT_FACE_DETECTION_CONFIDENCE_THRESHOLD = 0f;

        // Заданное значение трешхолда; null, если значение не задано
        private Float faceDetectionConfidenceThreshold;

        static {
            NativeCore.register(Builder.class, 87);
        }

        /**
         * Создает экземпляр DotFaceParameters
         * с переданным значением для faceDetectionConfidenceThreshold либо со значением 600, если оно не задано
         */
        public DotFaceParameters build() {
            // When the value was never set, 600 is used. An explicit value, including 0 or a
            // negative, is passed through unchanged.
            return new DotFaceParameters(faceDetectionConfidenceThreshold != null ? faceDetectionConfidenceThreshold
                    : 600.0F);
        }

        /**
         * Получает значение в faceDetectionConfidenceThreshold
         */
        public Builder faceDetectionConfidenceThreshold(final float faceDetectionConfidenceThreshold) {
            // A later call overwrites an earlier one. Returning this allows chained calls.
            this.faceDetectionConfidenceThreshold = faceDetectionConfidenceThreshold;

            return this;
        }

    }

}
