package com.ralnevio.common;

import android.graphics.Bitmap;

/**
 * Callback types of the document reader's common module.
 */
public final class c_2 {

    private c_2() {
    }

    /** Takes the picture that a capture gives. */
    public interface g {
        void e(Bitmap bitmap);
    }

    /** Told when a capture starts (true) or stops (false). */
    public interface e_2 {
        void b(boolean started);
    }
}
