package com.bribetra.android.dot.face.facemodel;

import android.graphics.Bitmap;

import app.strings.NativeCore;

/**
 * Signals to the detection algorithm the size of the face relative to the dimensions of the input
 * image.
 */
public class FaceImage {
    private final Bitmap bitmap;
    private final double minFaceSizeRatio;
    private final double maxFaceSizeRatio;

    private static final double DEFAULT_MIN_FACE_SIZE_RATIO = 0;
    private static final double DEFAULT_MAX_FACE_SIZE_RATIO = 0;

    static {
        NativeCore.register(FaceImage.class, 522);
    }

    /**
     * @param minFaceSizeRatio: Relative size of the smallest face to be detected.
     * @param maxFaceSizeRatio: Relative size of the largest face to be detected.
     */
    private FaceImage(Bitmap bitmap, double minFaceSizeRatio, double maxFaceSizeRatio) {
        // Valid ratios satisfy 0 <= min <= max <= 1. The checks run in this order, so the first
        // rule broken decides the exception. For example, min 0.6 with max 0.5 fails the second
        // check.
        if (minFaceSizeRatio < 0) {
            throw new IllegalArgumentException(NativeCore.getString(360144986));
        }
        if (minFaceSizeRatio > maxFaceSizeRatio) {
            throw new IllegalArgumentException(NativeCore.getString(442822148));
        }
        if (maxFaceSizeRatio > 1) {
            throw new IllegalArgumentException(NativeCore.getString(1655536477));
        }
        this.bitmap = bitmap;
        this.minFaceSizeRatio = minFaceSizeRatio;
        this.maxFaceSizeRatio = maxFaceSizeRatio;
    }

    /**
     * @param bitmap Image of the face.
     */
    public static FaceImage create(Bitmap bitmap) {
        // By default, faces from 0.02 to 0.5 of the image size are searched for.
        return new FaceImage(bitmap, 0.02, 0.5);
    }

    /**
     * @param bitmap           Image of the face.
     * @param minFaceSizeRatio Relative size of the smallest face to be detected.
     * @param maxFaceSizeRatio Relative size of the largest face to be detected.
     */
    public static FaceImage create(Bitmap bitmap, double minFaceSizeRatio, double maxFaceSizeRatio) {
        return new FaceImage(bitmap, minFaceSizeRatio, maxFaceSizeRatio);
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public double getMaxFaceSizeRatio() {
        return maxFaceSizeRatio;
    }

    public double getMinFaceSizeRatio() {
        return minFaceSizeRatio;
    }
}
