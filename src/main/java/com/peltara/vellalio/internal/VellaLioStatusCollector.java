/*
 * Reads the device's current security state and packs it into a VellaLioStatus. The constructor
 * picks a SecurityChecks strategy once, by API level: 17 and above get ModernSecurityChecks, older
 * versions get LegacySecurityChecks. Both read integer secure settings through
 * SecureSettingsReader and the lock state through KeyguardManager. collectStatus gathers active
 * device-admin package names and the storage-encryption status from DevicePolicyManager, asks the
 * strategy for the other four flags and builds the status, so each call returns a fresh snapshot.
 */
package com.peltara.vellalio.internal;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.vellalio.VellaLioStatus;

import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

public final class VellaLioStatusCollector {
    public final DevicePolicyManager devicePolicyManager;
    public final SecurityChecks securityChecks;
    /**
     * True on devices that report the system feature named in the constructor; collectStatus then
     * reports the screen lock as enabled without checking the keyguard.
     */
    public final boolean isArcDevice;

    public VellaLioStatusCollector(Context context) {
        DevicePolicyManager dpm =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        KeyguardManager keyguard =
                (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        AndroidVersionUtils versionUtils = new AndroidVersionUtils();
        SecureSettingsReader reader = new SecureSettingsReader(context);

        this.devicePolicyManager = dpm;
        this.securityChecks =
                versionUtils.isVersionAndAbove(17)
                        ? new ModernSecurityChecks(keyguard, versionUtils, reader)
                        : new LegacySecurityChecks(keyguard, reader);
        this.isArcDevice =
                context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public final VellaLioStatus collectStatus() {
        List<String> adminPackages = new ArrayList<>();
        final List<ComponentName> activeAdmins = devicePolicyManager.getActiveAdmins();
        // getActiveAdmins can return null when no admin is active; that case gives an empty list
        // instead of failing.
        if (activeAdmins != null) {
            for (ComponentName component : activeAdmins) {
                // A package with several admin components appears once per component, so the list
                // can contain duplicates.
                adminPackages.add(component.getPackageName());
            }
        }
        // Encryption counts as enabled for any status other than inactive or unsupported, so
        // states such as activating or active per user count as enabled too.
        return VellaLioStatus.builder()
                .setAdminPackages(adminPackages)
                .setIsDeviceEncryptionEnabled(
                        devicePolicyManager.getStorageEncryptionStatus()
                                        != DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE
                                && devicePolicyManager.getStorageEncryptionStatus()
                                        != DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED)
                .setCanInstallNonMarketApps(securityChecks.canInstallNonMarketApps())
                .setAreDeveloperSettingsEnabled(securityChecks.areDeveloperSettingsEnabled())
                .setIsUsbDebuggingEnabled(securityChecks.isUsbDebuggingEnabled())
                .setIsScreenLockEnabled(isArcDevice || securityChecks.isScreenLockEnabled())
                .build();
    }

    public interface SecurityChecks {
        boolean isUsbDebuggingEnabled();

        boolean isScreenLockEnabled();

        boolean areDeveloperSettingsEnabled();

        boolean canInstallNonMarketApps();
    }

    public static final class SecureSettingsReader {
        public final Context context;

        public SecureSettingsReader(Context context) {
            this.context = context;
        }

        public final boolean isSecureSettingEnabled(String name) {
            // A setting counts as enabled only when its stored integer is exactly 1; a missing
            // setting reads as 0, and any other value also counts as disabled.
            return Settings.Secure.getInt(context.getContentResolver(), name, 0) == 1;
        }
    }

    /**
     * Chosen only when the constructor sees API 17 or above, which matches its target-API
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static final class ModernSecurityChecks implements SecurityChecks {
        public final AndroidVersionUtils versionUtils;
        public final KeyguardManager keyguardManager;
        public final SecureSettingsReader secureSettings;

        public ModernSecurityChecks(
                KeyguardManager keyguardManager,
                AndroidVersionUtils versionUtils,
                SecureSettingsReader secureSettings) {
            this.versionUtils = versionUtils;
            this.keyguardManager = keyguardManager;
            this.secureSettings = secureSettings;
        }

        @Override
        public final boolean isUsbDebuggingEnabled() {
            return secureSettings.isSecureSettingEnabled(NativeCore.getString(278335103));
        }

        @Override
        public final boolean isScreenLockEnabled() {
            // API 23 and above use isDeviceSecure; older versions accept either a secure keyguard
            // or a set secure flag as a lock.
            if (versionUtils.isVersionAndAbove(23)) {
                return keyguardManager.isDeviceSecure();
            } else {
                return keyguardManager.isKeyguardSecure()
                        || secureSettings.isSecureSettingEnabled(NativeCore.getString(1095469282));
            }
        }

        @Override
        public final boolean areDeveloperSettingsEnabled() {
            return secureSettings.isSecureSettingEnabled(NativeCore.getString(1325718532));
        }

        @Override
        public final boolean canInstallNonMarketApps() {
            // On Oreo and above this always reports false without reading any setting; earlier
            // versions read a secure setting.
            return versionUtils.isOreoAndAbove()
                    ? false
                    : secureSettings.isSecureSettingEnabled(NativeCore.getString(1425761846));
        }
    }

    /**
     * Used below API 17; it never calls isDeviceSecure.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static final class LegacySecurityChecks implements SecurityChecks {
        public final KeyguardManager keyguardManager;
        public final SecureSettingsReader secureSettings;

        public LegacySecurityChecks(KeyguardManager keyguardManager, SecureSettingsReader secureSettings) {
            this.keyguardManager = keyguardManager;
            this.secureSettings = secureSettings;
        }

        @Override
        public final boolean isUsbDebuggingEnabled() {
            return secureSettings.isSecureSettingEnabled(NativeCore.getString(992453604));
        }

        @Override
        public final boolean isScreenLockEnabled() {
            // Either a secure keyguard or the setting read here is enough to report a lock.
            return keyguardManager.isKeyguardSecure()
                    || secureSettings.isSecureSettingEnabled(NativeCore.getString(1970073967));
        }

        @Override
        public final boolean areDeveloperSettingsEnabled() {
            return secureSettings.isSecureSettingEnabled(NativeCore.getString(57946639));
        }

        @Override
        public final boolean canInstallNonMarketApps() {
            // Reads the setting on every call with no version check, unlike the modern strategy.
            return secureSettings.isSecureSettingEnabled(NativeCore.getString(1827616273));
        }
    }
}
