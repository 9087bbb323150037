/*
 * Stand-in for Google Mobile Vision's Frame (play-services-vision is not served by Maven): the
 * image bytes, size, format and rotation handed to a detector.
 */
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    public ByteBuffer imageData;
    public int width;
    public int height;
    public int format;
    public int rotation;

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.imageData = data;
            frame.width = width;
            frame.height = height;
            frame.format = format;
            return this;
        }

        public Builder setRotation(int rotation) {
            frame.rotation = rotation;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
