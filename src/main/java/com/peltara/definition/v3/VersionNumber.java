/*
 * Represents a version as an array of long segments, parsed from text or given directly. Ordering,
 * equality and hashing all treat missing trailing segments as zero. An empty segment array marks
 * an undefined version. getSegment pads shorter versions with zeros, which lets compareTo walk
 * both versions to the longer length.
 */
package com.peltara.definition.v3;

import org.apache.commons.lang3.ArrayUtils;

import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.util.ArrayList;
import java.util.List;

import ClassRegistry.NativeCore;

public class VersionNumber implements Comparable<VersionNumber> {

    /**
     * Has no segments, so undefined() is true. By compareTo it still equals any all-zero version
     * such as 0.0, although that one is not undefined.
     */
    public static final VersionNumber UNDEFINED = new VersionNumber();

    public final long[] segments;

    public VersionNumber(long... segments) {
        // The array is stored as given and not copied, so a caller that later changes it changes
        // this version.
        this.segments = segments;
    }

    public static VersionNumber parse(String version) {
        // Null or empty text yields an undefined version instead of throwing.
        if (version == null || version.isEmpty()) {
            return new VersionNumber();
        }

        List<Long> tempSegments = new ArrayList<>();
        // Each piece between separators must parse as a long; a non-numeric or empty piece makes
        // Long.parseLong throw NumberFormatException.
        for (String segment : version.split(NativeCore.getString(632017054))) {
            tempSegments.add(Long.parseLong(segment));
        }

        // unbox the parsed segments into a primitive array
        Long[] boxedSegments = tempSegments.toArray(new Long[0]);
        long[] values;
        if (boxedSegments == null) {
            values = null;
        } else if (boxedSegments.length == 0) {
            values = ArrayUtils.EMPTY_LONG_ARRAY;
        } else {
            values = new long[boxedSegments.length];
            for (int i = 0; i < boxedSegments.length; i++) {
                values[i] = boxedSegments[i];
            }
        }

        return new VersionNumber(values);
    }

    /**
     * Two VersionNumbers are equal if they are equal according to our compareTo, so missing
     * trailing segments count as zero and 1.0 equals 1.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof VersionNumber)) {
            return false;
        }
        VersionNumber other = (VersionNumber) obj;

        return this.compareTo(other) == 0;
    }

    public long getSegment(int n) {
        // Indexes past the end read as 0, which is what lets versions of different lengths
        // compare. A negative n is not caught and throws from the array access.
        if (n < this.numSegments()) {
            return this.segments[n];
        }

        return 0;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(823, 271);

        // Trailing zero segments are dropped before hashing, so 1.2.0 and 1.2 get the same hash.
        // equals needs this, because compareTo treats those two versions as equal.
        int end = segments.length;
        while (end > 0 && segments[end - 1] == 0) {
            end--;
        }
        for (int i = 0; i < end; i++) {
            builder.append(segments[i]);
        }

        return builder.toHashCode();
    }

    public int numSegments() {
        return segments.length;
    }

    @Override
    public String toString() {
        if (undefined()) {
            return NativeCore.getString(436047593);
        }
        long[] segments = this.segments;
        if (segments == null) {
            return null;
        }
        int length = segments.length;
        if (length <= 0) {
            return NativeCore.getString(842255136);
        }
        // join the segments with '.'
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(segments[i]);
            builder.append('.');
        }
        // Removes the separator appended after the last segment: for segments {1, 2} the builder
        // holds 1.2. and the result is 1.2.
        return builder.substring(0, builder.length() - 1);
    }

    public boolean undefined() {
        return this.numSegments() == 0;
    }

    @Override
    public int compareTo(VersionNumber other) {
        // Compares segment by segment up to the longer length, and the first difference decides.
        // For 1.2 against 1.2.1, the third step compares the padded 0 with 1 and returns -1.
        int maxSegments = Math.max(this.numSegments(), other.numSegments());

        for (int i = 0; i < maxSegments; i++) {
            if (this.getSegment(i) > other.getSegment(i)) {
                return 1;
            } else if (this.getSegment(i) < other.getSegment(i)) {
                return -1;
            }
        }

        return 0;
    }
}
