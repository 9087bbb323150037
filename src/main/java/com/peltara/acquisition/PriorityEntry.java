package com.peltara.acquisition;

import app.strings.H_2;

/**
 * One upload queue entry: a binary plus the server's priority and token. Both are null when the
 * server returned no priority for that hash.
 */
public final class PriorityEntry
{
    public final BinarySource binary;
    /**
     * Integer rather than int, so a missing priority can be null.
     */
    public final Integer priority;
    public final String token;

    public PriorityEntry(final BinarySource source, final Integer priority, final String token) {
        this.binary = source;
        this.priority = priority;
        this.token = token;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj.getClass() != PriorityEntry.class) {
            return false;
        } else {
            final PriorityEntry entry = (PriorityEntry) obj;
            final Tb.c_2 builder = new Tb.c_2();
            builder.c(binary, entry.binary);
            builder.c(priority, entry.priority);
            builder.c(token, entry.token);
            return builder.a;
        }
    }

    @Override
    public int hashCode() {
        final Tb.d_2 builder = new Tb.d_2();
        builder.c(binary);
        builder.c(priority);
        builder.c(token);
        return builder.b;
    }

    @Override
    public String toString() {
        return new StringBuilder(H_2.d(1715689905)).append(binary).append(H_2.d(1005047615)).append(priority).append('}')
            .toString();
    }
}
