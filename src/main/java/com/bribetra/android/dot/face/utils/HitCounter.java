/*
 * Counts calls to hit and records the wall-clock millis of the first one, with zero meaning not
 * yet hit.
 */
package com.bribetra.android.dot.face.utils;

public final class HitCounter {
    public int count = 0;
    public long firstTimeMillis = 0;

    public final void hit() {
        if (firstTimeMillis == 0) {
            firstTimeMillis = System.currentTimeMillis();
        }

        System.currentTimeMillis();

        count += 1;
    }
}
