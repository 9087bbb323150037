package com.peltara.devicedata;

import java.util.Collections;
import java.util.Set;

/**
 * Provides access to device information.
 */
public abstract class DeviceDataProto {

    /**
     * Retrieve package's supported capabilities info
     *
     * @return the supported capabilities
     */
    public abstract Set<String> getSupportedCapabilities();

    /**
     * Retrieve the preloaded app version
     *
     * @return preload version
     */
    public abstract String getPreloadVersion();

    /**
     * Retrieve the install source
     *
     * @return install source
     */
    public abstract String getInstallSource();

    /**
     * Retrieve version
     *
     * @return OTA version
     */
    public abstract String getOtaVersion();

    /**
     * Retrieve device config version
     *
     * @return config version
     */
    public abstract String getDeviceConfigVersion();

    /**
     * Retrieve the MITM config version
     * @return zalraRia version
     */
    public abstract String getZalraRiaVersion();

    /**
     * Retrieve the target market channel
     *
     * @return market channel
     */
    public abstract String getTargetMarketChannel();

    /**
     * Retrieve the LookoutSDK version
     *
     * @return lookoutsdk version
     */
    public abstract String getLookoutSdkVersion();

    /**
     * Whether to remove PII fields from the data
     *
     * @return true if PII fields should be redacted from the data
     */
    public abstract boolean getRemovePIIFields();

    /**
     * Constructs a new {@link Builder}.
     */
    public static Builder builder() {
        // Only capabilities and the PII flag get defaults here: an empty set and false. These are
        // the two values build() requires. Every version, source and channel string stays null
        // unless set.
        return new AutoDeviceDataProto.DeviceDataProtoBuilder().supportedCapabilities(Collections.<String>emptySet()).removePIIFields(false);
    }

    /**
     * {@link DeviceDataProto} Builder
     */
    public abstract static class Builder {
        public abstract Builder preloadVersion(final String preloadVersion);
        public abstract Builder installSource(final String installSource);
        public abstract Builder otaVersion(final String otaVersion);
        public abstract Builder deviceConfigVersion(final String deviceConfigVersion);
        public abstract Builder targetMarketChannel(final String targetMarketChannel);
        public abstract Builder zalraRiaVersion(final String zalraRiaVersion);
        public abstract Builder lookoutSdkVersion(final String lookoutSdkVersion);
        /**
         * Must not be null. The generated builder throws NullPointerException immediately instead
         * of waiting for build().
         */
        public abstract Builder supportedCapabilities(Set<String> supportedCapabilities);
        /**
         * Required before build(), and builder() presets it to false. When true,
         * DeviceDataReporter leaves IMEI, phone number and subscriber id out of the cell data
         * event.
         */
        public abstract Builder removePIIFields(final boolean removePIIFields);
        public abstract DeviceDataProto build();
    }
}
