/*
 * Concrete, immutable VellaLioStatus produced by VellaLioStatus.builder(): the nested Builder
 * gathers the admin package list and five device flags, refuses to build until all six are
 * present, and passes them to the constructor. The instance then serves them through the getters,
 * and equals and hashCode combine all six values, so two snapshots of the same device state
 * compare equal. VellaLioStatusCollector fills this builder from system services.
 */
package com.peltara.vellalio;

import util.ConfigToStringHelper;

import app.strings.NativeCore;

import java.util.List;

import app.parcel.StringUtils2;

public final class VellaLioStatusImpl extends VellaLioStatus {
    /**
     * Holds the same list object the builder received; the constructor makes no copy.
     */
    public final List<String> adminPackages;
    public final boolean deviceEncryptionEnabled;
    public final boolean canInstallNonMarketApps;
    public final boolean areDeveloperSettingsEnabled;
    public final boolean usbDebuggingEnabled;
    public final boolean screenLockEnabled;

    public VellaLioStatusImpl(
            List<String> adminPackages,
            boolean deviceEncryptionEnabled,
            boolean canInstallNonMarketApps,
            boolean areDeveloperSettingsEnabled,
            boolean usbDebuggingEnabled,
            boolean screenLockEnabled) {
        this.adminPackages = adminPackages;
        this.deviceEncryptionEnabled = deviceEncryptionEnabled;
        this.canInstallNonMarketApps = canInstallNonMarketApps;
        this.areDeveloperSettingsEnabled = areDeveloperSettingsEnabled;
        this.usbDebuggingEnabled = usbDebuggingEnabled;
        this.screenLockEnabled = screenLockEnabled;
    }

    @Override
    public final List<String> adminPackages() {
        return adminPackages;
    }

    @Override
    public final boolean isDeviceEncryptionEnabled() {
        return deviceEncryptionEnabled;
    }

    @Override
    public final boolean canInstallNonMarketApps() {
        return canInstallNonMarketApps;
    }

    @Override
    public final boolean areDeveloperSettingsEnabled() {
        return areDeveloperSettingsEnabled;
    }

    @Override
    public final boolean isUsbDebuggingEnabled() {
        return usbDebuggingEnabled;
    }

    @Override
    public final boolean isScreenLockEnabled() {
        return screenLockEnabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VellaLioStatus) {
            VellaLioStatus that = (VellaLioStatus) o;
            // Calls equals on this.adminPackages directly, so it relies on the list being
            // non-null, which Builder.build ensures. List equality depends on order, so the same
            // packages in a different order make two statuses unequal.
            return this.adminPackages.equals(that.adminPackages())
                    && (this.deviceEncryptionEnabled == that.isDeviceEncryptionEnabled())
                    && (this.canInstallNonMarketApps == that.canInstallNonMarketApps())
                    && (this.areDeveloperSettingsEnabled == that.areDeveloperSettingsEnabled())
                    && (this.usbDebuggingEnabled == that.isUsbDebuggingEnabled())
                    && (this.screenLockEnabled == that.isScreenLockEnabled());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Int multiplication wraps on overflow under Java rules; the result only has to agree with
        // equals, and both use exactly the same six values.
        int hash = 1;
        hash *= 1000003;
        // Uses the same multiply-by-1000003-then-XOR scheme as VellaLioParamsImpl, with
        // Boolean.hashCode values 1231 and 1237 for the flags.
        hash ^= this.adminPackages.hashCode();
        hash *= 1000003;
        hash ^= deviceEncryptionEnabled ? 1231 : 1237;
        hash *= 1000003;
        hash ^= canInstallNonMarketApps ? 1231 : 1237;
        hash *= 1000003;
        hash ^= areDeveloperSettingsEnabled ? 1231 : 1237;
        hash *= 1000003;
        hash ^= usbDebuggingEnabled ? 1231 : 1237;
        hash *= 1000003;
        hash ^= screenLockEnabled ? 1231 : 1237;
        return hash;
    }

    @Override
    public final String toString() {
        // Alternates lookup-string labels with the six values in declaration order; the last flag
        // and a closing fragment go to ConfigToStringHelper.finish, which returns the text.
        return ConfigToStringHelper.finish(
                new StringBuilder(NativeCore.getString(113183615))
                        .append(adminPackages)
                        .append(NativeCore.getString(1705936740))
                        .append(deviceEncryptionEnabled)
                        .append(NativeCore.getString(1565286767))
                        .append(canInstallNonMarketApps)
                        .append(NativeCore.getString(1511948192))
                        .append(areDeveloperSettingsEnabled)
                        .append(NativeCore.getString(1211987258))
                        .append(usbDebuggingEnabled)
                        .append(NativeCore.getString(1426237313)),
                screenLockEnabled,
                NativeCore.getString(329944332));
    }

    /**
     * Nothing is reset by build, so calling it again without new setters yields an equal status.
     */
    public static final class Builder extends VellaLioStatus.Builder {
        public List<String> adminPackages;
        public boolean deviceEncryptionEnabled;
        public boolean canInstallNonMarketApps;
        public boolean areDeveloperSettingsEnabled;
        public boolean usbDebuggingEnabled;
        public boolean screenLockEnabled;
        /**
         * Records which flag setters have run: 0x1 encryption, 0x2 non-market installs, 0x4
         * developer settings, 0x8 USB debugging, 0x10 screen lock. The admin list has no bit; a
         * null field marks it as unset.
         */
        public byte presentFlags;

        @Override
        public final VellaLioStatus.Builder setAdminPackages(List<String> adminPackages) {
            // Because null is rejected here, a non-null adminPackages field reliably shows that
            // the list was set, which build checks.
            if (adminPackages == null) {
                throw new NullPointerException(NativeCore.getString(404628667));
            }
            this.adminPackages = adminPackages;
            return this;
        }

        @Override
        public final VellaLioStatus.Builder setIsDeviceEncryptionEnabled(
                boolean deviceEncryptionEnabled) {
            this.deviceEncryptionEnabled = deviceEncryptionEnabled;
            presentFlags |= (byte) 0x1;
            return this;
        }

        @Override
        public final VellaLioStatus.Builder setCanInstallNonMarketApps(
                boolean canInstallNonMarketApps) {
            this.canInstallNonMarketApps = canInstallNonMarketApps;
            presentFlags |= (byte) 0x2;
            return this;
        }

        @Override
        public final VellaLioStatus.Builder setAreDeveloperSettingsEnabled(
                boolean areDeveloperSettingsEnabled) {
            this.areDeveloperSettingsEnabled = areDeveloperSettingsEnabled;
            presentFlags |= (byte) 0x4;
            return this;
        }

        @Override
        public final VellaLioStatus.Builder setIsUsbDebuggingEnabled(boolean usbDebuggingEnabled) {
            this.usbDebuggingEnabled = usbDebuggingEnabled;
            presentFlags |= (byte) 0x8;
            return this;
        }

        @Override
        public final VellaLioStatus.Builder setIsScreenLockEnabled(boolean screenLockEnabled) {
            this.screenLockEnabled = screenLockEnabled;
            presentFlags |= (byte) 0x10;
            return this;
        }

        @Override
        public final VellaLioStatus build() {
            // The five bits together make 0x1F, and the list is checked separately. For example,
            // if every setter except setIsScreenLockEnabled ran, the mask is 0x0F, so only the
            // 0x10 test appends a name before the exception.
            if (presentFlags != 0x1F || adminPackages == null) {
                StringBuilder missing = new StringBuilder();
                // Each missing value adds its own fragment, so one exception names every gap at
                // once rather than only the first.
                if (adminPackages == null) {
                    missing.append(NativeCore.getString(314692801));
                }
                if ((presentFlags & 0x1) == 0) {
                    missing.append(NativeCore.getString(1221827780));
                }
                if ((presentFlags & 0x2) == 0) {
                    missing.append(NativeCore.getString(802107843));
                }
                if ((presentFlags & 0x4) == 0) {
                    missing.append(NativeCore.getString(2110086825));
                }
                if ((presentFlags & 0x8) == 0) {
                    missing.append(NativeCore.getString(428559509));
                }
                if ((presentFlags & 0x10) == 0) {
                    missing.append(NativeCore.getString(824750803));
                }
                throw new IllegalStateException(
                        StringUtils2.concat(NativeCore.getString(40003912), missing));
            }
            // Arguments follow the constructor's parameter order; swapping two boolean arguments
            // would still compile but would attach values to the wrong flags.
            return new VellaLioStatusImpl(
                    adminPackages,
                    deviceEncryptionEnabled,
                    canInstallNonMarketApps,
                    areDeveloperSettingsEnabled,
                    usbDebuggingEnabled,
                    screenLockEnabled);
        }
    }
}
