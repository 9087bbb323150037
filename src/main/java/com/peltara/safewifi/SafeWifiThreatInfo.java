/*
 * Describes one threat: an identifier, a detection timestamp, an optional resolution timestamp and
 * the network it concerns. builder() returns SafeWifiThreatInfoValue.ThreatInfoBuilder, whose
 * build() requires the guid and the detection timestamp and leaves the resolution timestamp and
 * network info optional.
 */
package com.peltara.safewifi;

public abstract class SafeWifiThreatInfo {

    public abstract String getGuid();

    public abstract Long getDetectionTimestamp();
    
    public abstract Long getResolutionTimestamp();

    public abstract SafeWifiNetworkInfo getSafeWifiNetworkInfo();

    public static Builder builder() {
        return new SafeWifiThreatInfoValue.ThreatInfoBuilder();
    }

    public static abstract class Builder {

        public abstract Builder setGuid(String guid);

        public abstract Builder setDetectionTimestamp(Long detectionTimestamp);
        
        public abstract Builder setResolutionTimestamp(Long resolutionTimestamp);
        
        public abstract Builder setSafeWifiNetworkInfo(SafeWifiNetworkInfo safeWifiNetworkInfo);

        public abstract SafeWifiThreatInfo build();
    }
}
