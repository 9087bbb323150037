/*
 * Concrete, immutable VellaLioParams behind the abstract builder: VellaLioParams.Builder.build
 * calls autoBuild here, which checks that the required values were set, and then applies its own
 * period check. The three fields are set once in the constructor and read through the getters, and
 * equals, hashCode and toString all derive from those same three values. The nested Builder tracks
 * which setters ran with a bit mask, so missing values can be reported by name.
 */
package com.peltara.vellalio;

import util.ConfigToStringHelper;

import app.strings.NativeCore;

import app.parcel.StringUtils2;

/**
 * Immutable value holder. Equality accepts any VellaLioParams and compares through its getters,
 * not only this class.
 */
public final class VellaLioParamsImpl extends VellaLioParams {
    public final long periodInMs;
    public final VellaLioListener vellaLioListener;
    public final boolean enableLocalDetection;

    public VellaLioParamsImpl(
            long periodInMs, VellaLioListener vellaLioListener, boolean enableLocalDetection) {
        this.periodInMs = periodInMs;
        this.vellaLioListener = vellaLioListener;
        this.enableLocalDetection = enableLocalDetection;
    }

    @Override
    public final long getPeriodInMs() {
        return periodInMs;
    }

    @Override
    public final VellaLioListener getVellaLioListener() {
        return vellaLioListener;
    }

    @Override
    public final boolean getEnableLocalDetection() {
        return enableLocalDetection;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VellaLioParams) {
            VellaLioParams that = (VellaLioParams) o;
            // A null listener matches only a null listener; otherwise the listener's own equals
            // decides.
            return (this.periodInMs == that.getPeriodInMs())
                    && ((this.vellaLioListener == null)
                            ? (that.getVellaLioListener() == null)
                            : this.vellaLioListener.equals(that.getVellaLioListener()))
                    && (this.enableLocalDetection == that.getEnableLocalDetection());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        hash *= 1000003;
        // Folds the 64-bit period into 32 bits by XORing its high and low halves, as Long.hashCode
        // does; with a period of 0 the hash stays at 1000003 after this step.
        hash ^= (int) ((periodInMs >>> 32) ^ periodInMs);
        hash *= 1000003;
        hash ^= (vellaLioListener == null) ? 0 : this.vellaLioListener.hashCode();
        hash *= 1000003;
        hash ^= enableLocalDetection ? 1231 : 1237;
        return hash;
    }

    @Override
    public final String toString() {
        // Alternates lookup-string fragments with the field values; ConfigToStringHelper.finish
        // receives the builder, the local-detection flag and a closing fragment, and returns the
        // text.
        return ConfigToStringHelper.finish(
                new StringBuilder(NativeCore.getString(530480376))
                        .append(periodInMs)
                        .append(NativeCore.getString(1673876420))
                        .append(vellaLioListener)
                        .append(NativeCore.getString(1962248970)),
                enableLocalDetection,
                NativeCore.getString(79507657));
    }

    public static final class Builder extends VellaLioParams.Builder {
        public long periodInMs;
        public VellaLioListener vellaLioListener;
        public boolean enableLocalDetection;
        /**
         * Bit mask of required setters that have run: 0x1 for periodInMs and 0x2 for
         * enableLocalDetection. The listener has no bit because it may stay null.
         */
        public byte presentFlags;

        @Override
        public final VellaLioParams.Builder periodInMs(long periodInMs) {
            this.periodInMs = periodInMs;
            presentFlags |= (byte) 0x1;
            return this;
        }

        @Override
        public final VellaLioParams.Builder vellaLioListener(
                VellaLioListener vellaLioListener) {
            this.vellaLioListener = vellaLioListener;
            return this;
        }

        @Override
        public final VellaLioParams.Builder enableLocalDetection(boolean enableLocalDetection) {
            this.enableLocalDetection = enableLocalDetection;
            presentFlags |= (byte) 0x2;
            return this;
        }

        @Override
        public final VellaLioParamsImpl autoBuild() {
            // Both bits must be present, giving 0x3. For example, if only periodInMs was set the
            // mask is 0x1, so only enableLocalDetection is appended to the missing list. Builders
            // obtained from VellaLioParams.builder() already have both bits set.
            if (presentFlags != 0x3) {
                StringBuilder missing = new StringBuilder();
                if ((presentFlags & 0x1) == 0) {
                    missing.append(" periodInMs");
                }
                if ((presentFlags & 0x2) == 0) {
                    missing.append(" enableLocalDetection");
                }
                throw new IllegalStateException(
                        StringUtils2.concat("Missing required properties:", missing));
            }
            return new VellaLioParamsImpl(periodInMs, vellaLioListener, enableLocalDetection);
        }
    }
}
