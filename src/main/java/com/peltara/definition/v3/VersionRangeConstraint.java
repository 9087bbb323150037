package com.peltara.definition.v3;

import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.security.MessageDigest;
import java.util.function.Predicate;

import ClassRegistry.NativeCore;

/**
 * Predicate that matches a version on whether or not it is inside a version range.
 */
public final class VersionRangeConstraint implements Predicate<VersionNumber> {

    public final VersionNumber min;
    public final VersionNumber max;

    public VersionRangeConstraint(VersionNumber min, VersionNumber max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Feeds the defined bounds of the range into the digest.
     */
    public final void updateDigest(MessageDigest algorithm) {
        // An undefined min adds a single zero byte, so a lone min and a lone max differ; an
        // undefined max adds no bytes. Min always comes before max.
        if (!min.undefined()) algorithm.update(min.toString().getBytes());
        else algorithm.update((byte) 0);
        if (!max.undefined()) algorithm.update(max.toString().getBytes());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof VersionRangeConstraint)) {
            return false;
        }
        VersionRangeConstraint that = (VersionRangeConstraint) o;
        // Uses VersionNumber.equals, so [1.0, 2) equals [1, 2).
        return min.equals(that.min) && max.equals(that.max);
    }

    @Override
    public final int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(751, 307);
        builder.append(min);
        builder.append(max);
        return builder.toHashCode();
    }

    @Override
    public final String toString() {
        return String.format(NativeCore.getString(1070084942), this.min, this.max);
    }

    /**
     * Returns true if testValue is in the range [min, max); an undefined bound is not checked.
     */
    @Override
    public final boolean test(VersionNumber testValue) {
        // With min 1.2 and max 2, versions 1.2 and 1.9.9 pass and 2.0 fails. With both bounds
        // undefined, every version passes.
        boolean isGreaterThanOrEqualToMin = min.undefined() || testValue.compareTo(min) >= 0;
        boolean isLessThanMax = max.undefined() || testValue.compareTo(max) < 0;

        return isGreaterThanOrEqualToMin && isLessThanMax;
    }
}
