/*
 * Holds one persisted queue request: a numeric id that may be null, the queue name, the body, a
 * tag and a retry count. Queue and body are fixed at construction, while id, tag and retry count
 * change later through synchronized setters and incrementRetryCount. The getters and the other
 * members take the same object lock. equals and hashCode use id, queue, body and retryCount but
 * not tag, and toString prints a shortened view of the body.
 */
package com.peltara.persistentqueue.internal.db.model;

import app.strings.NativeCore;

/**
 * Model class for a persisted queued request.
 */
public final class PersistentRequest {
    /**
     * Null is a valid state: equals treats two null ids as equal, and hashCode hashes a null id as
     * 0.
     */
    public Integer id;

    public final String queue;
    public final String body;

    /**
     * Not part of equals or hashCode, so setTag never changes equality or the hash.
     */
    public String tag;

    /**
     * Part of equals and hashCode, so incrementRetryCount changes the hash; a request mutated
     * while it is a HashMap key or HashSet element is no longer found by later lookups.
     */
    public int retryCount;

    public PersistentRequest(
            final Integer id,
            final String queue,
            final String body,
            final String tag,
            final int retryCount) {
        this.id = id;
        this.queue = queue;
        this.body = body;
        this.tag = tag;
        this.retryCount = retryCount;
    }

    public final synchronized void setTag(final String tag) {
        this.tag = tag;
    }

    public final synchronized void setId(final int id) {
        this.id = id;
    }

    public final synchronized Integer getId() {
        return id;
    }

    public final synchronized int getRetryCount() {
        return retryCount;
    }

    /**
     * The ++ is a read followed by a write; holding the lock keeps concurrent increments from
     * being lost.
     */
    public final synchronized void incrementRetryCount() {
        retryCount++;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || PersistentRequest.class != obj.getClass()) return false;
        final PersistentRequest persistentRequest = (PersistentRequest) obj;
        // The other request's mutable fields are read through its synchronized getters; queue and
        // body are final and read directly.
        if (getRetryCount() != persistentRequest.getRetryCount()) return false;
        final Integer ownId = getId();
        // Null-aware comparison: both ids null counts as a match, and exactly one null is a
        // mismatch.
        if (ownId != null ? !ownId.equals(persistentRequest.getId()) : persistentRequest.getId() != null)
            return false;
        if (!queue.equals(persistentRequest.queue)) return false;
        if (!body.equals(persistentRequest.body)) return false;
        return true;
    }

    @Override
    public synchronized int hashCode() {
        // Uses the same fields as equals: id (0 when null), queue, body and retryCount.
        int result = id != null ? id.hashCode() : 0;
        // Standard 31-multiplier combination; for example, a null id starts result at 0, so after
        // this line result equals queue.hashCode().
        result = 31 * result + queue.hashCode();
        result = 31 * result + body.hashCode();
        result = 31 * result + retryCount;
        return result;
    }

    @Override
    public synchronized String toString() {
        final StringBuilder builder = new StringBuilder();
        // The body is cut by Math.min: a 50-character body prints its first 20 characters and the
        // length 50, while a 7-character body prints whole.
        builder.append(NativeCore.d(750528539))
                .append(id)
                .append(NativeCore.d(1686587238))
                .append(queue)
                .append(NativeCore.d(1733647412))
                .append(body.substring(0, Math.min(body.length(), 20)))
                .append(NativeCore.d(1432627032))
                .append(body.length())
                .append(NativeCore.d(2011647242))
                .append(tag)
                .append(NativeCore.d(1086121422))
                .append(retryCount)
                .append(NativeCore.d(184926969));

        return builder.toString();
    }
}
