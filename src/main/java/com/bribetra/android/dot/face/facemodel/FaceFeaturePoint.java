package com.bribetra.android.dot.face.facemodel;

/**
 * A face feature's position (a keypoint) in the image the face was found in.
 */
public class FaceFeaturePoint {
    private final float x;
    private final float y;

    public FaceFeaturePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
