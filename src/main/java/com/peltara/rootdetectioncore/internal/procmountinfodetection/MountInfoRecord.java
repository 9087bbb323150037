/*
 * Immutable record of six int values: a mount id, a parent id, major and minor ids, and two
 * offsets. Equality compares all six fields, and the hash combines them in the same order, so
 * equal records always share a hash.
 */
package com.peltara.rootdetectioncore.internal.procmountinfodetection;

import app.strings.NativeCore;

public final class MountInfoRecord {
    public final int mountId;
    public final int parentId;
    public final int majorId;
    public final int minorId;
    /**
     * Only the stored integer is kept here; nothing in this class reads or checks the text it may
     * point into.
     */
    public final int rootOffset;
    public final int mountOffset;

    public MountInfoRecord(int mountId, int parentId, int majorId, int minorId, int rootOffset, int mountOffset) {
        this.mountId = mountId;
        this.parentId = parentId;
        this.majorId = majorId;
        this.minorId = minorId;
        this.rootOffset = rootOffset;
        this.mountOffset = mountOffset;
    }

    public int getMountOffset() {
        return mountOffset;
    }

    public int getParentId() {
        return parentId;
    }

    public int getMinorId() {
        return minorId;
    }

    public int getMountId() {
        return mountId;
    }

    public int getMajorId() {
        return majorId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MountInfoRecord)) {
            return false;
        }
        MountInfoRecord other = (MountInfoRecord) o;
        // Every one of the six fields takes part, so two records that differ only in one offset
        // are not equal.
        return mountId == other.mountId
                && parentId == other.parentId
                && majorId == other.majorId
                && minorId == other.minorId
                && rootOffset == other.rootOffset
                && mountOffset == other.mountOffset;
    }

    public int getRootOffset() {
        return rootOffset;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, and each of the five steps multiplies by 31;
        // for a record with mountId 1 and all other fields 0, the result is 31^5 = 28629151.
        // Larger values wrap around silently in int arithmetic, which only spreads the hash and
        // does not affect equality.
        int result = Integer.hashCode(mountId);
        result = result * 31 + Integer.hashCode(parentId);
        result = result * 31 + Integer.hashCode(majorId);
        result = result * 31 + Integer.hashCode(minorId);
        result = result * 31 + Integer.hashCode(rootOffset);
        return result * 31 + Integer.hashCode(mountOffset);
    }

    @Override
    public String toString() {
        // The text joins decoded label pieces with all six values, in the same order as the
        // constructor arguments.
        return new StringBuilder(NativeCore.decode(1511573151)).append(mountId)
                .append(NativeCore.decode(669021455)).append(parentId)
                .append(NativeCore.decode(352840670)).append(majorId)
                .append(NativeCore.decode(1835948657)).append(minorId)
                .append(NativeCore.decode(1003983015)).append(rootOffset)
                .append(NativeCore.decode(877289197)).append(mountOffset)
                .append(NativeCore.decode(697048119)).toString();
    }

}
