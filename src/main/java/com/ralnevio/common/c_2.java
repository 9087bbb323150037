package com.ralnevio.common;

/**
 * Callback types of the document reader's common module.
 */
public final class c_2 {

    private c_2() {
    }

    /** Told when a capture starts (true) or stops (false). */
    public interface e_2 {
        void b(boolean started);
    }
}
