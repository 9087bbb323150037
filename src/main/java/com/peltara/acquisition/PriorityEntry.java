/*
 * Value object tying a BinarySource to the priority and token the server returned for it.
 * buildEntries in PriorityService creates entries with a null priority and token for binaries that
 * got no priority, and with a null binary when a returned sha1 matched no known source. Equality
 * and hashing cover all three fields, while toString leaves out the token.
 */
package com.peltara.acquisition;

import app.strings.H_2;

public final class PriorityEntry
{
    public final BinarySource binary;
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
            final org.apache.commons.lang3.builder.EqualsBuilder builder = new org.apache.commons.lang3.builder.EqualsBuilder();
            builder.append(binary, entry.binary);
            builder.append(priority, entry.priority);
            builder.append(token, entry.token);
            return builder.isEquals();
        }
    }

    @Override
    public int hashCode() {
        final org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(binary);
        builder.append(priority);
        builder.append(token);
        return builder.toHashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder(H_2.d(1715689905)).append(binary).append(H_2.d(1005047615)).append(priority).append('}')
            .toString();
    }
}
