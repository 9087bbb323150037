/*
 * Stand-in for Google Mobile Vision's FaceDetector (play-services-vision is not served by Maven).
 * The face engine is not rebuilt: the detector never becomes operational and finds no faces, so
 * the document reader's face check is skipped as on a phone without the vision module.
 */
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class FaceDetector {
    private boolean released;

    public boolean isOperational() {
        return false;
    }

    public SparseArray<Face> detect(Frame frame) {
        if (released) {
            throw new IllegalStateException("released");
        }
        return new SparseArray<>();
    }

    public void release() {
        released = true;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
