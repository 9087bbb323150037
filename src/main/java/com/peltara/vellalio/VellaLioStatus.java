package com.peltara.vellalio;

import java.util.List;

/** Status of the observed fields used by risky config engine */
public abstract class VellaLioStatus {

    /** @return List of admin packages presenting on the device */
    public abstract List<String> adminPackages();

    /**
     * @return <code>true</code> if storage encryption is enabled, otherwise <code>false</code>
     */
    public abstract boolean isDeviceEncryptionEnabled();

    /**
     * @return <code>true</code> if capable of installing non-market packages, otherwise <code>false
     *     </code>
     */
    public abstract boolean canInstallNonMarketApps();

    /**
     * @return <code>true</code> if developer options are enabled on the device, otherwise <code>false
     *     </code>
     */
    public abstract boolean areDeveloperSettingsEnabled();

    /**
     * @return <code>true</code> if usb debugging enabled on the device, otherwise <code>false</code>
     */
    public abstract boolean isUsbDebuggingEnabled();

    /**
     * @return <code>true</code> if lock screen enabled on the device, otherwise <code>false</code>
     */
    public abstract boolean isScreenLockEnabled();

    /** @return Builder */
    public static VellaLioStatus.Builder builder() {
        // Nothing is preset, unlike VellaLioParams.builder(). All five flags and the admin list
        // must be set, or build() throws IllegalStateException naming what is missing.
        // setAdminPackages rejects null with NullPointerException.
        return new VellaLioStatusImpl.Builder();
    }

    /** Builder for creation VellaLioStatus object */
    public abstract static class Builder {

        /**
         * Set list of admin packages
         *
         * @param adminPackages List of admin packages
         * @return This builder object
         */
        public abstract Builder setAdminPackages(List<String> adminPackages);

        /**
         * Set storage encryption status
         *
         * @param deviceEncryptionEnabled Flag of storage encryption presence
         * @return This builder object
         */
        public abstract Builder setIsDeviceEncryptionEnabled(boolean deviceEncryptionEnabled);

        /**
         * Set capability of installing packages
         *
         * @param canInstallNonMarketApps Flag of capability of installing packages
         * @return This builder object
         */
        public abstract Builder setCanInstallNonMarketApps(boolean canInstallNonMarketApps);

        /**
         * Set presence of developer settings
         *
         * @param areDeveloperSettingsEnabled Flag of developer settings presence
         * @return This builder object
         */
        public abstract Builder setAreDeveloperSettingsEnabled(boolean areDeveloperSettingsEnabled);

        /**
         * Set presence of USB debugging
         *
         * @param usbDebuggingEnabled flag of USB debugging presence
         * @return This builder object
         */
        public abstract Builder setIsUsbDebuggingEnabled(boolean usbDebuggingEnabled);

        /**
         * Set lock screen presence
         *
         * @param screenLockEnabled Flag of lock screen presence
         * @return This builder object
         */
        public abstract Builder setIsScreenLockEnabled(boolean screenLockEnabled);

        /** @return New VellaLioStatus object */
        public abstract VellaLioStatus build();
    }
}
