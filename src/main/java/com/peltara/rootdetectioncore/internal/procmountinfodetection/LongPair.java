/*
 * Immutable pair of two long values with value equality, so two pairs holding the same start and
 * end compare equal and hash alike.
 */
package com.peltara.rootdetectioncore.internal.procmountinfodetection;

import app.strings.NativeCore;

/**
 * Pair of two long values.
 */
public final class LongPair {
    public final long rangeStart;
    public final long rangeEnd;

    /**
     * The no-argument form gives the pair (0, 0), which is equal to any other pair built with two
     * zeros.
     */
    public LongPair() {
        rangeStart = 0L;
        rangeEnd = 0L;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LongPair)) {
            return false;
        }
        LongPair other = (LongPair) o;
        return rangeStart == other.rangeStart && rangeEnd == other.rangeEnd;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds each value's high and low 32 bits; for example, the pair (1, 2)
        // hashes to 1 * 31 + 2 = 33.
        return Long.hashCode(rangeStart) * 31 + Long.hashCode(rangeEnd);
    }

    @Override
    public String toString() {
        // The text is built from NativeCore.decode pieces placed around the two values.
        return new StringBuilder(NativeCore.decode(1304790207)).append(rangeStart)
                .append(NativeCore.decode(976079315)).append(rangeEnd)
                .append(NativeCore.decode(1825074507)).toString();
    }

    public LongPair(long rangeStart, long rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

}
