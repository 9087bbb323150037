package com.ralnevio.common;

import android.graphics.Bitmap;

/**
 * Callback types of the document reader's common module.
 */
public final class CameraCallbacks {

    private CameraCallbacks() {
    }

    /** Takes the picture that a capture gives. */
    public interface PictureTakenCallback {
        void e(Bitmap bitmap);
    }

    /** Told when a capture starts (true) or stops (false). */
    public interface CaptureStateListener {
        void b(boolean started);
    }
}
