/*
 * Concrete SafeWifiThreatInfo that holds the guid, both timestamps and the network description in
 * final fields, with value-based equals, hashCode and toString. ThreatInfoBuilder rejects null for
 * the guid and the detection timestamp in their setters, and build() throws unless both were set,
 * so any instance it returns has those two; the resolution timestamp and network info may be null.
 */
package com.peltara.safewifi;

import text.StringConcat;
import app.strings.NativeCore;

public final class SafeWifiThreatInfoValue extends SafeWifiThreatInfo {

    public final String guid;
    public final Long detectionTimestamp;
    public final Long resolutionTimestamp;
    public final SafeWifiNetworkInfo safeWifiNetworkInfo;

    /**
     * No checks here; equals and hashCode dereference guid and detectionTimestamp, which the
     * builder guarantees are non-null.
     */
    public SafeWifiThreatInfoValue(String guid, Long detectionTimestamp, Long resolutionTimestamp,
            SafeWifiNetworkInfo safeWifiNetworkInfo) {
        this.guid = guid;
        this.detectionTimestamp = detectionTimestamp;
        this.resolutionTimestamp = resolutionTimestamp;
        this.safeWifiNetworkInfo = safeWifiNetworkInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any SafeWifiThreatInfo can compare equal, since the other side is read through its
        // getters.
        if (o instanceof SafeWifiThreatInfo) {
            SafeWifiThreatInfo that = (SafeWifiThreatInfo) o;
            // guid and detectionTimestamp are compared directly; the resolution timestamp and
            // network info count two nulls as equal, and the network comparison uses the stored
            // network object's equals, so the whole network description has to match.
            return guid.equals(that.getGuid())
                    && detectionTimestamp.equals(that.getDetectionTimestamp())
                    && (resolutionTimestamp == null ? that.getResolutionTimestamp() == null
                            : resolutionTimestamp.equals(that.getResolutionTimestamp()))
                    && (safeWifiNetworkInfo == null ? that.getSafeWifiNetworkInfo() == null
                            : safeWifiNetworkInfo.equals(that.getSafeWifiNetworkInfo()));
        }
        return false;
    }

    @Override
    public final Long getDetectionTimestamp() {
        return detectionTimestamp;
    }

    @Override
    public final String getGuid() {
        return guid;
    }

    @Override
    public final Long getResolutionTimestamp() {
        return resolutionTimestamp;
    }

    @Override
    public final SafeWifiNetworkInfo getSafeWifiNetworkInfo() {
        return safeWifiNetworkInfo;
    }

    @Override
    public final int hashCode() {
        // Folds guid, then detectionTimestamp, into the running hash, XOR then multiply by 1000003
        // each time with int wraparound; Long.hashCode mixes the timestamp's high and low 32 bits,
        // and nullable fields add 0 when null.
        int hash = ((guid.hashCode() ^ 0xf4243) * 1000003 ^ detectionTimestamp.hashCode()) * 1000003;
        hash = (hash ^ (resolutionTimestamp == null ? 0 : resolutionTimestamp.hashCode())) * 1000003;
        return hash ^ (safeWifiNetworkInfo == null ? 0 : safeWifiNetworkInfo.hashCode());
    }

    @Override
    public final String toString() {
        // Puts text pieces fetched from NativeCore.getString by numeric key around the four
        // fields; a null resolution timestamp or network info prints as "null".
        return new StringBuilder(NativeCore.getString(1474895799)).append(guid)
                .append(NativeCore.getString(1668302103)).append(detectionTimestamp)
                .append(NativeCore.getString(1780512152)).append(resolutionTimestamp)
                .append(NativeCore.getString(1539063797)).append(safeWifiNetworkInfo)
                .append(NativeCore.getString(671369591)).toString();
    }

    /**
     * Has no synchronization; setters overwrite earlier values and return this, and build() can
     * run repeatedly to create new instances.
     */
    public static final class ThreatInfoBuilder extends SafeWifiThreatInfo.Builder {

        public String guid;
        public Long detectionTimestamp;
        public Long resolutionTimestamp;
        public SafeWifiNetworkInfo safeWifiNetworkInfo;

        @Override
        public final SafeWifiThreatInfo build() {
            // Both required fields are present, so the value is built at once; the resolution
            // timestamp and network info pass through even when null.
            if (guid != null && detectionTimestamp != null) {
                return new SafeWifiThreatInfoValue(guid, detectionTimestamp, resolutionTimestamp,
                        safeWifiNetworkInfo);
            }
            // Example: calling only setGuid leaves detectionTimestamp null, so just its fragment
            // is added and the message is the prefix plus that one fragment.
            StringBuilder missing = new StringBuilder();
            if (guid == null) {
                missing.append(NativeCore.getString(710771434));
            }
            if (detectionTimestamp == null) {
                missing.append(NativeCore.getString(1918472626));
            }
            throw new IllegalStateException(StringConcat.concat(NativeCore.getString(160195257), missing));
        }

        @Override
        public final SafeWifiThreatInfo.Builder setDetectionTimestamp(Long detectionTimestamp) {
            // Null is rejected at once, so build() finds null here only when this setter was never
            // called.
            if (detectionTimestamp == null) {
                throw new NullPointerException(NativeCore.getString(692091244));
            }
            this.detectionTimestamp = detectionTimestamp;
            return this;
        }

        @Override
        public final SafeWifiThreatInfo.Builder setGuid(String guid) {
            if (guid == null) {
                throw new NullPointerException(NativeCore.getString(111772248));
            }
            this.guid = guid;
            return this;
        }

        @Override
        public final SafeWifiThreatInfo.Builder setResolutionTimestamp(Long resolutionTimestamp) {
            // Null is accepted and clears any resolution timestamp set earlier.
            this.resolutionTimestamp = resolutionTimestamp;
            return this;
        }

        @Override
        public final SafeWifiThreatInfo.Builder setSafeWifiNetworkInfo(SafeWifiNetworkInfo safeWifiNetworkInfo) {
            this.safeWifiNetworkInfo = safeWifiNetworkInfo;
            return this;
        }
    }
}
