/*
 * Concrete SafeWifiStatus that holds a network description and two threat slots in final fields,
 * with value-based equals, hashCode and toString. StatusBuilder gathers the three parts;
 * setSafeWifiNetworkInfo rejects null and build() throws until it has been called, so any status
 * the builder returns has a network description, while either threat may be null.
 */
package com.peltara.safewifi;

import app.strings.NativeCore;

public final class SafeWifiStatusValue extends SafeWifiStatus {

    public final SafeWifiNetworkInfo safeWifiNetworkInfo;
    public final SafeWifiThreatInfo activeThreat;
    public final SafeWifiThreatInfo resolvedThreat;

    /**
     * Stores the references without checks; equals and hashCode call safeWifiNetworkInfo directly
     * and rely on the builder's guarantee that it is non-null.
     */
    public SafeWifiStatusValue(SafeWifiNetworkInfo safeWifiNetworkInfo, SafeWifiThreatInfo activeThreat,
            SafeWifiThreatInfo resolvedThreat) {
        this.safeWifiNetworkInfo = safeWifiNetworkInfo;
        this.activeThreat = activeThreat;
        this.resolvedThreat = resolvedThreat;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any SafeWifiStatus through its getters; two null threats count as equal,
        // and the network part uses the stored network object's own equals.
        if (o instanceof SafeWifiStatus) {
            SafeWifiStatus that = (SafeWifiStatus) o;
            return safeWifiNetworkInfo.equals(that.getSafeWifiNetworkInfo())
                    && (activeThreat == null ? that.getActiveThreat() == null
                            : activeThreat.equals(that.getActiveThreat()))
                    && (resolvedThreat == null ? that.getResolvedThreat() == null
                            : resolvedThreat.equals(that.getResolvedThreat()));
        }
        return false;
    }

    @Override
    public final SafeWifiThreatInfo getActiveThreat() {
        return activeThreat;
    }

    @Override
    public final SafeWifiThreatInfo getResolvedThreat() {
        return resolvedThreat;
    }

    @Override
    public final SafeWifiNetworkInfo getSafeWifiNetworkInfo() {
        return safeWifiNetworkInfo;
    }

    @Override
    public final int hashCode() {
        // Same fold as the other value types: XOR each field hash into the running value, then
        // multiply by 1000003 with int wraparound; a null threat adds 0, so equal statuses hash
        // alike.
        int hash = (safeWifiNetworkInfo.hashCode() ^ 0xf4243) * 1000003;
        hash = (hash ^ (activeThreat == null ? 0 : activeThreat.hashCode())) * 1000003;
        return hash ^ (resolvedThreat == null ? 0 : resolvedThreat.hashCode());
    }

    @Override
    public final String toString() {
        // Puts text pieces fetched from NativeCore.getString by numeric key around the three
        // fields; a null threat prints as "null".
        return new StringBuilder(NativeCore.getString(1900148438)).append(safeWifiNetworkInfo)
                .append(NativeCore.getString(1677132014)).append(activeThreat)
                .append(NativeCore.getString(454185437)).append(resolvedThreat)
                .append(NativeCore.getString(637221363)).toString();
    }

    /**
     * Has no synchronization; setters overwrite earlier values and return this, and each build()
     * creates a new instance from the current fields.
     */
    public static final class StatusBuilder extends SafeWifiStatus.Builder {

        public SafeWifiNetworkInfo safeWifiNetworkInfo;
        public SafeWifiThreatInfo activeThreat;
        public SafeWifiThreatInfo resolvedThreat;

        @Override
        public final SafeWifiStatus build() {
            // Only the network description is required; threats that were never set go into the
            // value as null.
            if (safeWifiNetworkInfo == null) {
                throw new IllegalStateException(NativeCore.getString(262817571));
            }
            return new SafeWifiStatusValue(safeWifiNetworkInfo, activeThreat, resolvedThreat);
        }

        @Override
        public final SafeWifiStatus.Builder setActiveThreat(SafeWifiThreatInfo threat) {
            activeThreat = threat;
            return this;
        }

        @Override
        public final SafeWifiStatus.Builder setResolvedThreat(SafeWifiThreatInfo threat) {
            resolvedThreat = threat;
            return this;
        }

        @Override
        public final SafeWifiStatus.Builder setSafeWifiNetworkInfo(SafeWifiNetworkInfo safeWifiNetworkInfo) {
            // Fails fast on null, so the field stays null only if this setter was never called,
            // and build() then throws IllegalStateException.
            if (safeWifiNetworkInfo == null) {
                throw new NullPointerException(NativeCore.getString(883959502));
            }
            this.safeWifiNetworkInfo = safeWifiNetworkInfo;
            return this;
        }
    }
}
