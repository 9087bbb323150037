package com.peltara.androidcommons.util;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Utility functions for checking Android version.
 */
public class AndroidVersionUtils {
    /**
     * @return the Android SDK version of the device running this app
     */
    public int getAndroidVersionCode() {
        // Reads the device SDK level. Every check in this class compares against this same value,
        // so each answer stays the same for the life of the process.
        return Build.VERSION.SDK_INT;
    }

    /**
     * Does this device run on a Version M or above Android ?
     * @return if this device runs on a Marshmallow and above version of Android.
     */
    public boolean isMarshmallowAndAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    /**
     * Does this device run on a Version N or above Android ?
     * @return if this device runs on a Nougat or above version of Android.
     */
    public boolean isNougatAndAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    }

    /**
     * Does this device run on a Version O or above Android ?
     * @return if this device runs on a Oreo or above version of Android.
     */
    public boolean isOreoAndAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    /**
     * Does this device run on a Version O_MR1 or above Android ?
     * @return if this device runs on a Oreo Maintenance Release 1 or above version of Android.
     */
    public boolean isOreoMr1AndAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1;
    }

    /**
     * Does this device run on a Version P or above Android ?
     * @return if this device runs on a Pie or above version of Android.
     */
    public boolean isPieAndAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P;
    }

    /**
     * Does this device run on a Version P Android ?
     * @return if this device runs on a P version of Android.
     */
    public boolean isVersionP() {
        // Exact match only. A device above P returns false here but true from isPieAndAbove.
        return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.P;
    }

    /**
     * Does this device run on a Version Q Android ?
     * @return if this device runs on a Q version of Android.
     */
    public boolean isVersionQ() {
        return android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    /**
     * Does this device run on a below Version M Android ?
     * @return if this device runs on a below version of Marshmallow.
     */
    public boolean isBelowM() {
        // Strict bound. A device on M itself returns false, which makes this the complement of
        // isMarshmallowAndAbove.
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * Does this device run on a below Version Q Android ?
     * @return if this device runs on a below version of Q.
     */
    public boolean isBelowQ() {
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * Does this device run on a below Version T Android ?
     * @return if this device runs on a below version of T.
     */
    public boolean isBelowT() {
        // Compares against raw API level 33 with a strict bound, so a device on level 33 returns
        // false.
        return isVersionBelow(33);
    }

    /**
     * Does this device run on a Version above Q Android ?
     * @return if this device runs on a version of Android above Q.
     */
    public boolean isAboveQ() {
        // Strict bound. A device on Q itself returns false.
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q;
    }

    /**
     * Does this device run on a Version above R Android ?
     * @return if this device runs on a version of Android above R.
     */
    public boolean isAboveR() {
        // Compares against raw API level 30 with a strict bound: level 30 returns false and only
        // 31 and up return true.
        return isVersionAbove(30);
    }

    /**
     * Does this device run on a Version above U Android ?
     * @return if this device runs on a version of Android above U.
     */
    public boolean isAboveU() {
        // Compares against raw API level 34 with a strict bound, so a device on level 34 returns
        // false.
        return isVersionAbove(34);
    }

    /**
     * Does this device run on a Version Q or above Android ?
     * @return if this device runs on a Q or above version of Android.
     */
    public boolean isQAndAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    /**
     * Does this device run on a Version R or above Android ?
     * @return if this device runs on a R or above version of Android.
     */
    public boolean isRAndAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
    }

    /**
     * Does this device run on a Version S or above Android ?
     * @return if this device runs on a S or above version of Android.
     */
    @SuppressLint("AnnotateVersionCheck")
    public boolean isSAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Does this device run on a Version T or above Android ?
     * @return if this device runs on a T or above version of Android.
     */
    public boolean isTAndAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Does this device run on a Version U or above Android ?
     * @return if this device runs on a U or above version of Android.
     */
    public boolean isUAndAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Does this device run on a Version V or above Android ?
     * @return if this device runs on a V or above version of Android.
     */
    public boolean isVAndAbove() {
        // Compares against raw API level 35 inclusively, so a device on level 35 returns true.
        return android.os.Build.VERSION.SDK_INT >= 35;
    }
    /**
     * Does this device run on a Version below Lollipop Android ?
     * @return if this device runs on a version of Android below Lollipop.
     */
    public boolean isPreLollipop() {
        // Exact complement of isLollipopAndAbove.
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Does this device run on a Version L or above Android ?
     * @return if this device runs on a Lollipop and above version of Android.
     */
    public boolean isLollipopAndAbove() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Check if a value is contained within range. A bound of 0 is treated as no bound.
     *
     * @param field     the value being checked
     * @param min       the minimum value (inclusive), or 0 for none
     * @param max       the maximum value (inclusive), or 0 for none
     * @return true if the value is within the specified range
     */
    @SuppressLint("AnnotateVersionCheck")
    public boolean isVersionInRange(int field, int min, int max) {
        // Works only on the passed field, not the device level. A bound of 0 is disabled, so 0 can
        // never act as a real limit. Examples: (29, 0, 30) is true, (31, 29, 30) is false, and (5,
        // 0, 0) is true for any field.
        return ((min == 0) || field >= min) && ((max == 0) || field <= max);
    }

    /**
     * Exact match against the device SDK level, with no range applied.
     */
    public boolean isVersionEqual(int versionCode) {
        return android.os.Build.VERSION.SDK_INT == versionCode;
    }

    /**
     * Whether the build version is R.
     * @return whether is Android 11
     */
    public boolean isVersionR() {
        return android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.R;
    }

    /**
     * Check if the sdk version is the input version code or above.
     *
     * @return true if the sdk version is at least the input version code. False otherwise.
     */
    @SuppressLint("AnnotateVersionCheck")
    public boolean isVersionAndAbove(int versionCode) {
        // Inclusive. Passing the device's own level returns true.
        return android.os.Build.VERSION.SDK_INT >= versionCode;
    }

    /**
     * Check if the sdk version is the input version code or below.
     *
     * @return true if the sdk version is at most the input version code. False otherwise.
     */
    public boolean isVersionAndBelow(int versionCode) {
        // Inclusive. Passing the device's own level returns true.
        return android.os.Build.VERSION.SDK_INT <= versionCode;
    }

    /**
     * Check if the version is below the input version code
     * @return whether sdk version is below the input version code
     */
    public boolean isVersionBelow(int versionCode) {
        // Strict. Passing the device's own level returns false.
        return android.os.Build.VERSION.SDK_INT < versionCode;
    }

    /**
     * Check if the version is above the input version code
     * @return whether sdk version is above the input version code
     */
    @SuppressLint("AnnotateVersionCheck")
    public boolean isVersionAbove(int versionCode) {
        // Strict. Passing the device's own level returns false.
        return android.os.Build.VERSION.SDK_INT > versionCode;
    }
}
