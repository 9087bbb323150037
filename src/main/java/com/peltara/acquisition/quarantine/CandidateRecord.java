package com.peltara.acquisition.quarantine;

import app.strings.NativeCore;

/**
 * Row of the AcquisitionCandidate table. Status 1, 2 and 3 are the only values the serializer can
 * write or read back.
 */
public final class CandidateRecord {
    public final String sha1;
    public final long size;
    public final String sourceDir;
    public final int status;

    /** The status codes: staged for quarantine, acquisition complete, removed. */
    public static final class Status {
        public static final int STAGED = 1;
        public static final int ACQ_COMPLETE = 2;
        public static final int REMOVED = 3;

        private Status() {
        }
    }

    /**
     * Class constructor
     *
     * @param sha1 sha1 of candidate binary
     * @param size size of candidate binary
     * @param sourceDir source path of candidate binary
     * @param status candidate status
     */
    public CandidateRecord(String sha1, long size, String sourceDir, int status) {
        this.sha1 = sha1;
        this.size = size;
        this.sourceDir = sourceDir;
        this.status = status;
    }

    /**
     * Equality covers sha1, size and sourceDir but not status, so records that differ only in
     * status compare equal. hashCode uses the same three fields to stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != this) {
            if (obj == null || obj.getClass() != this.getClass()) {
                return false;
            } else {
                final CandidateRecord candidate1 = this;
                final CandidateRecord candidate2 = (CandidateRecord) obj;
                final org.apache.commons.lang3.builder.EqualsBuilder builder = new org.apache.commons.lang3.builder.EqualsBuilder();
                builder.append(candidate1.sha1, candidate2.sha1);
                builder.append(candidate1.size, candidate2.size);
                builder.append(candidate1.sourceDir, candidate2.sourceDir);
                return builder.isEquals();
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        final org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(sha1);
        builder.append(size);
        builder.append(sourceDir);
        return builder.toHashCode();
    }

    @Override
    public String toString() {
        return NativeCore.d(1528605988)
                + sha1
                + NativeCore.d(1819440832) + size
                + NativeCore.d(2091128178) + sourceDir
                + '}';
    }
}
