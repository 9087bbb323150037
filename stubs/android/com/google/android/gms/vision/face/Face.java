/*
 * Stand-in for Google Mobile Vision's Face (play-services-vision is not served by Maven): where a
 * detected face lies in the frame and how it is tilted.
 */
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class Face {
    private final PointF position;
    private final float width;
    private final float height;
    private final float eulerZ;

    public Face(PointF position, float width, float height, float eulerZ) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.eulerZ = eulerZ;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getEulerZ() {
        return eulerZ;
    }
}
