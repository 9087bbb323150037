package com.peltara.evsaza;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Contains all required information for Evsaza command processing.
 * <p/>
 * This class is immutable and thread-safe but have a natural ordering (by expiration data) that is not consistent
 * with equals.
 */
public final class EvsazaCommand implements Comparable<EvsazaCommand> {


    public final String name;

    public final String signedToken;

    public final String payload;

    public final String kind;
    /**
     * The epoch time at which this command should no longer be used.
     */
    public final Long expiresAt;

    public final long receivedAtMillis;


    public EvsazaCommand(String name, String signedToken, String payload, String kind, Long expiresAt, long receivedAtMillis) {
        this.name = name;
        this.signedToken = signedToken;
        this.payload = payload;
        this.kind = kind;
        this.expiresAt = expiresAt;
        this.receivedAtMillis = receivedAtMillis;
    }

    /**
     * A command with a null expiry sorts before any command with an expiry. In a
     * PriorityQueue the head is the soonest-expiring command.
     */
    @Override
    public final int compareTo(final EvsazaCommand other) {
        if (expiresAt == null) {
            return (other.expiresAt == null) ? 0 : -1;
        }
        if (other.expiresAt == null) {
            return 1;
        }
        return expiresAt.compareTo(other.expiresAt);
    }

    /**
     * Equality uses only the expiry, so commands that differ in name, token or payload can be
     * equal.
     */
    @Override
    public final boolean equals(final Object other) {
        if (!(other instanceof EvsazaCommand)) {
            return false;
        }
        final Long otherExpiry = ((EvsazaCommand) other).expiresAt;
        return (this == other) || ((expiresAt != null) && expiresAt.equals(otherExpiry));
    }

    @Override
    public final int hashCode() {
        // Hashes only the expiry, matching equals.
        HashCodeBuilder hashcode = new HashCodeBuilder();
        hashcode.append(expiresAt);
        return hashcode.toHashCode();
    }

}
