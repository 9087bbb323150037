package com.peltara.scan;

import app.strings.NativeCore;

/**
 * Empty assertion context.
 */
public final class EmptyAssertionContext implements IAssertionContext {
    @Override
    public final boolean equals(Object obj) {
        // Any empty assertion context returns true. Null and other types return false.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof EmptyAssertionContext) {
            // Empty contexts hold no state, so any two instances are equal.
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both inputs are null, so every instance has the same hash.
        org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder(401, 599);
        hcb.append((Object) null);
        hcb.append((Object) null);
        return hcb.toHashCode();
    }

    @Override
    public final String toString() {
        return NativeCore.getString(818389207);
    }
}
