/*
 * Immutable record of two boolean flags and two long values, with field-by-field equality and a
 * hash that agrees with that equality.
 */
package com.peltara.rootdetectioncore.internal.procmountinfodetection;

import app.strings.NativeCore;

/**
 * Instances never change after construction, so they can serve as keys in hash-based collections.
 */
public final class MountFlagsRecord {
    public final boolean readOnly;
    public final long offset;
    public final boolean shared;
    public final long length;

    public MountFlagsRecord(boolean readOnly, long offset, boolean shared, long length) {
        this.readOnly = readOnly;
        this.offset = offset;
        this.shared = shared;
        this.length = length;
    }

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MountFlagsRecord)) {
            return false;
        }
        MountFlagsRecord other = (MountFlagsRecord) o;
        // All four fields must match, so records that differ only in a flag are not equal.
        return readOnly == other.readOnly
                && offset == other.offset
                && shared == other.shared
                && length == other.length;
    }

    @Override
    public int hashCode() {
        // Each boolean counts as 1 or 0, and each step multiplies by 31 before adding the next
        // field; for (true, 0, false, 0) the steps give 1, 31, 961 and then 29791.
        int result = readOnly ? 1 : 0;
        result = result * 31 + Long.hashCode(offset);
        result = result * 31 + (shared ? 1 : 0);
        return result * 31 + Long.hashCode(length);
    }

    @Override
    public String toString() {
        // The text joins decoded label pieces with the four field values, in declaration order.
        return new StringBuilder(NativeCore.decode(1046049522)).append(readOnly)
                .append(NativeCore.decode(356545716)).append(offset)
                .append(NativeCore.decode(698046104)).append(shared)
                .append(NativeCore.decode(780223360)).append(length)
                .append(NativeCore.decode(1768338391)).toString();
    }

}
