/*
 * Pairs a network description with an optional active threat and an optional resolved threat.
 * builder() returns SafeWifiStatusValue.StatusBuilder, whose build() requires the network
 * description and lets either threat stay null.
 */
package com.peltara.safewifi;

public abstract class SafeWifiStatus {

    abstract public SafeWifiNetworkInfo getSafeWifiNetworkInfo();

    abstract public SafeWifiThreatInfo getActiveThreat();

    abstract public SafeWifiThreatInfo getResolvedThreat();

    public static Builder builder() {
        return new SafeWifiStatusValue.StatusBuilder();
    }

    public static abstract class Builder {

        public abstract Builder setSafeWifiNetworkInfo(SafeWifiNetworkInfo safeWifiNetworkInfo);

        public abstract Builder setActiveThreat(SafeWifiThreatInfo threat);

        public abstract Builder setResolvedThreat(SafeWifiThreatInfo threat);

        public abstract SafeWifiStatus build();
    }

}
