/*
 * Holds one root detection rule as a detection type, an enabled flag and an assessment id, with
 * value-based equals and hashCode. ValueBuilder collects the three values one setter at a time,
 * and build() checks that all of them are present before calling the constructor. Equality goes
 * through the RootDetectionRule getters, so any RootDetectionRule with the same three values
 * compares equal.
 */
package com.peltara.rootdetectioncore.internal;

import app.strings.NativeCore;
import app.parcel.StringUtils2;

public final class ConfigThreatReporter extends RootDetectionRule {

        public final DetectionType detectionType;
        public final boolean enabled;
        public final long assessmentId;

        /**
         * The constructor does no checks. A non-null detectionType is only enforced when the
         * object is built through ValueBuilder.
         */
        public ConfigThreatReporter(DetectionType detectionType, boolean enabled, long assessmentId) {
            this.detectionType = detectionType;
            this.enabled = enabled;
            this.assessmentId = assessmentId;
        }

        @Override
        public DetectionType getDetectionType() {
            return this.detectionType;
        }

        @Override
        public boolean getEnabled() {
            return this.enabled;
        }

        @Override
        public long getAssessmentId() {
            return this.assessmentId;
        }

    public static final class ValueBuilder extends Builder {
            public DetectionType detectionType;
            public boolean enabled;
            public long assessmentId;
            // Bit 0: enabled set, bit 1: assessmentId set
            public byte initBits;

            @Override
            public Builder detectionType(DetectionType detectionType) {
                // Null is rejected here, so in build() a null detectionType can only mean this
                // setter was never called.
                if (detectionType == null) {
                    throw new NullPointerException("Null detectionType");
                } else {
                    this.detectionType = detectionType;
                    return this;
                }
            }

            @Override
            public Builder enabled(boolean enabled) {
                this.enabled = enabled;
                // Primitive fields start as false and 0, so this bit is the only way to tell a
                // value set to false from a value never set.
                this.initBits = (byte) (this.initBits | 1);
                return this;
            }

            @Override
            public Builder assessmentId(long assessmentId) {
                this.assessmentId = assessmentId;
                this.initBits = (byte) (this.initBits | 2);
                return this;
            }

            @Override
            public RootDetectionRule build() {
                // Example: detectionType is set and only enabled() was called, so initBits is 1.
                // The exception message is then "Missing required properties:" followed by "
                // assessmentId".
                if (this.initBits != 3 || this.detectionType == null) {
                    StringBuilder missing = new StringBuilder();
                    if (this.detectionType == null) {
                        missing.append(" detectionType");
                    }

                    if ((this.initBits & 1) == 0) {
                        missing.append(" enabled");
                    }

                    if ((this.initBits & 2) == 0) {
                        missing.append(" assessmentId");
                    }

                    throw new IllegalStateException(StringUtils2.concat("Missing required properties:", missing));
                } else {
                    return new ConfigThreatReporter(this.detectionType, this.enabled, this.assessmentId);
                }
            }
        }

    @Override
    public final String toString() {
        // Four strings looked up in NativeCore by integer key are interleaved with the three field
        // values, so the text depends on what those lookups return.
        return NativeCore.getString(1514344229) + this.detectionType + NativeCore.getString(16145770) + this.enabled + NativeCore.getString(1358453628) + this.assessmentId + NativeCore.getString(776903128);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof RootDetectionRule) {
            RootDetectionRule other = (RootDetectionRule) o;
            // detectionType must be non-null here, or this line throws NullPointerException.
            return this.detectionType.equals(other.getDetectionType()) && this.enabled == other.getEnabled() && this.assessmentId == other.getAssessmentId();
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int typeHash = this.detectionType.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        int enabledHash = this.enabled ? 1231 : 1237;
        // Each step XORs in the next field and multiplies by 1000003. The last term folds the
        // long's high and low halves as Long.hashCode does, so an assessmentId of 1 gives 0 ^ 1 =
        // 1.
        return ((typeHash ^ 1000003) * 1000003 ^ enabledHash) * 1000003 ^ (int) (this.assessmentId >>> 32 ^ this.assessmentId);
    }
    }
