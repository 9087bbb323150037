/*
 * Holds one root-detection category's outcome as a value object, and supplies the builder that
 * RootDetectionStatus.builder() returns. The builder collects nine fields. build() constructs the
 * object only once category, results and firmwareClassification are non-null and all four
 * primitive setters have been called; these are tracked in setFlags because a primitive field
 * cannot show whether it was set. Otherwise build() throws IllegalStateException naming each
 * missing piece. equals and hashCode both cover all nine fields, so two statuses with the same
 * values act as the same key in maps and sets.
 */
package com.peltara.rootdetectioncore;

import util.ConfigToStringHelper;

import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;

import app.parcel.StringUtils2;

import java.util.List;

import app.strings.NativeCore;

/**
 * Immutable implementation of RootDetectionStatus.
 */
public final class ImmutableRootDetectionStatus extends RootDetectionStatus {
    public final Category category;
    public final List<String> results;
    public final Long assessmentId;
    public final String guid;
    public final long detectedAt;
    public final long resolvedAt;
    public final boolean secure;
    public final List<AnomalousFirmwareClassification> firmwareClassification;
    public final boolean aggregateSecure;

    public ImmutableRootDetectionStatus(Category category, List<String> results, Long assessmentId, String guid,
            long detectedAt, long resolvedAt, boolean secure,
            List<AnomalousFirmwareClassification> firmwareClassification, boolean aggregateSecure) {
        this.category = category;
        this.results = results;
        this.assessmentId = assessmentId;
        this.guid = guid;
        this.detectedAt = detectedAt;
        this.resolvedAt = resolvedAt;
        this.secure = secure;
        this.firmwareClassification = firmwareClassification;
        this.aggregateSecure = aggregateSecure;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any RootDetectionStatus and reads the other side only through its getters, so an
        // instance can equal another subclass that holds the same values.
        if (o instanceof RootDetectionStatus) {
            RootDetectionStatus status = (RootDetectionStatus) o;
            // When built through the Builder, category, results and firmwareClassification are
            // never null, so they are compared directly; List.equals makes element order
            // significant.
            if (category.equals(status.getCategory()) && results.equals(status.getResults())) {
                Long assessmentId = this.assessmentId;
                // assessmentId and guid are optional, so a null value equals only null.
                if (assessmentId == null ? status.getAssessmentId() == null
                        : assessmentId.equals(status.getAssessmentId())) {
                    String guid = this.guid;
                    if ((guid == null ? status.getGuid() == null : guid.equals(status.getGuid()))
                            && detectedAt == status.getDetectedAt() && resolvedAt == status.getResolvedAt()
                            && secure == status.getSecure()
                            && firmwareClassification.equals(status.getFirmwareClassification())
                            && aggregateSecure == status.getAggregateSecure()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean getAggregateSecure() {
        return aggregateSecure;
    }

    @Override
    public Long getAssessmentId() {
        return assessmentId;
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public long getDetectedAt() {
        return detectedAt;
    }

    @Override
    public List<AnomalousFirmwareClassification> getFirmwareClassification() {
        return firmwareClassification;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public long getResolvedAt() {
        return resolvedAt;
    }

    @Override
    public List<String> getResults() {
        return results;
    }

    @Override
    public boolean getSecure() {
        return secure;
    }

    @Override
    public int hashCode() {
        // Each field's hash is XORed into the running value, which is then multiplied by 1000003,
        // and int overflow wraps. The seed XORs category's hash with 0xf4243, which is 1000003 in
        // hex. Example: with category hash c, the value after results is ((c ^ 1000003) * 1000003
        // ^ results.hashCode()) * 1000003.
        int hash = ((category.hashCode() ^ 0xf4243) * 1000003 ^ results.hashCode()) * 1000003;
        Long assessmentId = this.assessmentId;
        // A null assessmentId or guid contributes 0, which matches equals treating two nulls as
        // equal.
        int hash1 = (hash ^ (assessmentId == null ? 0 : assessmentId.hashCode())) * 1000003;
        String guid = this.guid;
        int hash2 = (hash1 ^ (guid != null ? guid.hashCode() : 0)) * 1000003;
        long detectedAt = this.detectedAt;
        long resolvedAt = this.resolvedAt;
        // Longs are folded to an int by XORing their high and low 32 bits, and booleans map to
        // 1231 or 1237, the same values Long.hashCode and Boolean.hashCode use. Every field that
        // equals compares takes part, so equal objects hash alike.
        return ((((hash2 ^ (int) (detectedAt ^ detectedAt >>> 32)) * 1000003 ^ (int) (resolvedAt ^ resolvedAt >>> 32))
                * 1000003 ^ (secure ? 1231 : 1237)) * 1000003
                ^ firmwareClassification.hashCode()) * 1000003 ^ (aggregateSecure ? 1231 : 1237);
    }

    @Override
    public String toString() {
        // Appends each field after its decoded label in declaration order. The last field,
        // aggregateSecure, and the closing text are passed to ConfigToStringHelper.finish along
        // with the builder instead of being appended here.
        return ConfigToStringHelper.finish(new StringBuilder(NativeCore.decode(1177675734)).append(category)
                .append(NativeCore.decode(804914984)).append(results)
                .append(NativeCore.decode(1566717405)).append(assessmentId)
                .append(NativeCore.decode(489451680)).append(guid)
                .append(NativeCore.decode(1020131681)).append(detectedAt)
                .append(NativeCore.decode(1039238375)).append(resolvedAt)
                .append(NativeCore.decode(1350844074)).append(secure)
                .append(NativeCore.decode(841925415)).append(firmwareClassification)
                .append(NativeCore.decode(1942098791)), aggregateSecure, NativeCore.decode(299340344));
    }

    /**
     * Mutable accumulator whose setters return this for chaining; it has no locking, and build()
     * reads whatever the fields hold at that moment.
     */
    public static final class Builder extends RootDetectionStatus.Builder {
        public Category category;
        public List<String> results;
        public Long assessmentId;
        public String guid;
        public long detectedAt;
        public long resolvedAt;
        public boolean secure;
        public List<AnomalousFirmwareClassification> firmwareClassification;
        public boolean aggregateSecure;
        // Bits: 1 detectedAt, 2 resolvedAt, 4 secure, 8 aggregateSecure
        public byte setFlags;

        /**
         * Each primitive setter records its bit in setFlags. Calling it again overwrites the value
         * and leaves the bit set.
         */
        @Override
        public RootDetectionStatus.Builder aggregateSecure(boolean aggregateSecure) {
            this.aggregateSecure = aggregateSecure;
            setFlags |= 8;
            return this;
        }

        /**
         * assessmentId and guid are optional: they set no flag and build() never checks them, so
         * null is accepted.
         */
        @Override
        public RootDetectionStatus.Builder assessmentId(Long assessmentId) {
            this.assessmentId = assessmentId;
            return this;
        }

        @Override
        public RootDetectionStatus build() {
            // 15 means all four bits are set. RootDetectionStatus.builder() already sets
            // detectedAt and resolvedAt (flags 3) and supplies empty results and
            // firmwareClassification lists, so its caller still needs category, secure and
            // aggregateSecure to reach 15.
            if (setFlags == 15) {
                Category category = this.category;
                if (category != null) {
                    List<String> results = this.results;
                    if (results != null) {
                        List<AnomalousFirmwareClassification> firmwareClassification = this.firmwareClassification;
                        if (firmwareClassification != null) {
                            return new ImmutableRootDetectionStatus(category, results, assessmentId, guid,
                                    detectedAt, resolvedAt, secure, firmwareClassification, aggregateSecure);
                        }
                    }
                }
            }
            // Reached when any requirement fails. Each check appends its own decoded piece in
            // field order, so the message lists every missing item at once, not just the first.
            StringBuilder missing = new StringBuilder();
            if (this.category == null) {
                missing.append(NativeCore.decode(128797554));
            }
            if (this.results == null) {
                missing.append(NativeCore.decode(191634256));
            }
            if ((setFlags & 1) == 0) {
                missing.append(NativeCore.decode(1379081462));
            }
            if ((setFlags & 2) == 0) {
                missing.append(NativeCore.decode(1402779548));
            }
            if ((setFlags & 4) == 0) {
                missing.append(NativeCore.decode(74724315));
            }
            if (this.firmwareClassification == null) {
                missing.append(NativeCore.decode(1768116382));
            }
            if ((setFlags & 8) == 0) {
                missing.append(NativeCore.decode(657799839));
            }
            throw new IllegalStateException(StringUtils2.concat(NativeCore.decode(827626608), missing));
        }

        @Override
        public RootDetectionStatus.Builder category(Category category) {
            // Rejects null immediately, so the null check in build() only catches a category that
            // was never set. results and firmwareClassification follow the same rule.
            if (category == null) {
                throw new NullPointerException(NativeCore.decode(1258731967));
            }
            this.category = category;
            return this;
        }

        @Override
        public RootDetectionStatus.Builder detectedAt(long detectedAt) {
            this.detectedAt = detectedAt;
            setFlags |= 1;
            return this;
        }

        @Override
        public RootDetectionStatus.Builder firmwareClassification(
                List<AnomalousFirmwareClassification> firmwareClassification) {
            if (firmwareClassification == null) {
                throw new NullPointerException(NativeCore.decode(1730851216));
            }
            this.firmwareClassification = firmwareClassification;
            return this;
        }

        @Override
        public RootDetectionStatus.Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        @Override
        public RootDetectionStatus.Builder resolvedAt(long resolvedAt) {
            this.resolvedAt = resolvedAt;
            setFlags |= 2;
            return this;
        }

        @Override
        public RootDetectionStatus.Builder results(List<String> results) {
            if (results == null) {
                throw new NullPointerException(NativeCore.decode(2050074794));
            }
            this.results = results;
            return this;
        }

        @Override
        public RootDetectionStatus.Builder secure(boolean secure) {
            this.secure = secure;
            setFlags |= 4;
            return this;
        }
    }
}
