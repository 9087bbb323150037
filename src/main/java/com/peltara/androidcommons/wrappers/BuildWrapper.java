package com.peltara.androidcommons.wrappers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Exposes static Build values through instance methods that subclasses can override.
 */
public class BuildWrapper {
    public final Logger logger = LoggerFactory.getLogger(getClass());

    public String getBootloader() {
        return Build.BOOTLOADER;
    }

    public String getBuild() {
        return Build.ID;
    }

    @SuppressLint("HardwareIds")
    public String getPreOBuildSerial() {
        return Build.SERIAL;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public String getBuildSerial() {
        // Without the required permission, the SecurityException is logged and a fixed fallback
        // string is returned instead of throwing.
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            logger.warn(NativeCore.decode(1412665849));
            return NativeCore.decode(1590911710);
        }
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public String[] get64BitAbis() {
        return Build.SUPPORTED_64_BIT_ABIS;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getBuildIncremental() {
        return Build.VERSION.INCREMENTAL;
    }
}
