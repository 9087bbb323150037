package com.peltara.appssecurity.security.events;

import com.google.auto.value.AutoValue;

/**
 * Immutable data values that are used by security events
 */
@AutoValue
public abstract class SecurityEventData {
    /**
     * @return The device guid
     */
    public abstract String getDeviceGuid();

    /**
     * @return The client policy version
     */
    public abstract long getClientPolicyVersion();

    /**
     * Create a builder
     *
     * @return A Security Event data builder
     */
    public static SecurityEventData.Builder builder() {
        // Both properties get defaults here, so build() succeeds even when a caller sets neither
        // of them. Without these defaults, AutoValue's build() would throw for whichever property
        // was never set.
        return new AutoValue_SecurityEventData.Builder()
                .deviceGuid("")
                .clientPolicyVersion(0);
    }

    /**
     * Builder for {@link com.peltara.appssecurity.security.events.SecurityEventData}
     */
    @AutoValue.Builder
    public abstract static class Builder {
        /**
         * Set the Device GUID
         *
         * @param deviceGuid String device guid
         * @return This builder
         */
        public abstract Builder deviceGuid(String deviceGuid);

        /**
         * Set the client policy version
         *
         * @param clientPolicyVersion Client policy version
         * @return This builder
         */
        public abstract Builder clientPolicyVersion(long clientPolicyVersion);

        /**
         * Create an instance of {@link com.peltara.appssecurity.security.events.SecurityEventData}
         *
         * @return an instance of {@link com.peltara.appssecurity.security.events.SecurityEventData}
         */
        public abstract SecurityEventData build();
    }
}
