/*
 * Extends the module state with details for the whole app scan: the current phase, how many
 * installed packages there are, which one is being scanned, whether several scans overlap, and the
 * last scan time. One shared instance is built when the class is first used. Its constructor asks
 * the package manager for the installed package count, so the Android component must already be
 * available. The last scan time is cached in a volatile field and mirrored in private shared
 * preferences: getLastScanTime reads it lazily, setLastScanTime writes it, and clearLastScanTime
 * removes it.
 */
package com.peltara.appssecurity.ui.dashboard;

import android.content.Context;
import android.os.Build;

import com.peltara.appssecurity.security.PackageFlags;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;

import app.strings.NativeCore;

public class SecurityState extends ModuleState {

    public enum ScanState {
        NOT_SCANNING,
        HASHING,
        CLOUD_SCANNING,
        LOCAL_SCANNING
    }

    /**
     * Built eagerly. The public constructor permits other instances, but getInstance always
     * returns this one.
     */
    public static final SecurityState instance = new SecurityState();

    public volatile long lastScanTime = 0;
    public volatile ScanState scanState = ScanState.NOT_SCANNING;
    public volatile int totalNumApps;
    public volatile int currentAppNumber = 0;
    public volatile boolean multipleScanInProgress;

    public SecurityState() {
        // In Android T and above, use the new getInstalledPackages(PackageInfoFlags flags)
        // API which is available in API 33+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The count is a snapshot taken at construction. Apps installed or removed later are
            // reflected only through setTotalNumApps.
            totalNumApps = Components.from(AndroidComponent.class).context().getPackageManager()
                .getInstalledPackages(PackageFlags.defaultPackageInfoFlags()).size();
        }
        // otherwise use the deprecated getInstalledPackages(int flags) API.
        else {
            totalNumApps = Components.from(AndroidComponent.class).context().getPackageManager()
                .getInstalledPackages(0).size();
        }
    }

    public static SecurityState getInstance() {
        return instance;
    }

    /**
     * Zeroes the cache before removing the stored value, so the next getLastScanTime goes back to
     * preferences instead of returning the stale time.
     */
    public void clearLastScanTime() {
        this.lastScanTime = 0;
        Context context = Components.from(AndroidComponent.class).context();
        context.getSharedPreferences(NativeCore.decode(562092800), Context.MODE_PRIVATE).edit()
                .remove(NativeCore.decode(413793147)).apply();
    }

    public int getCurrentAppNumber() {
        return currentAppNumber;
    }

    public long getLastScanTime() {
        // 0 means "not loaded". When nothing is stored, each call rereads preferences. Loading
        // goes through setLastScanTime, so every read also writes the loaded value back to
        // preferences.
        if (this.lastScanTime == 0) {
            Context context = Components.from(AndroidComponent.class).context();
            setLastScanTime(context.getSharedPreferences(NativeCore.decode(748214477), Context.MODE_PRIVATE)
                    .getLong(NativeCore.decode(963116723), 0));
        }
        return this.lastScanTime;
    }

    public ScanState getScanState() {
        return scanState;
    }

    public int getTotalNumApps() {
        return totalNumApps;
    }

    public boolean isMultipleScanInProgress() {
        return multipleScanInProgress;
    }

    public void setCurrentAppNumber(int num) {
        currentAppNumber = num;
    }

    public void setLastScanTime(long lastScanTime) {
        this.lastScanTime = lastScanTime;
        Context context = Components.from(AndroidComponent.class).context();
        context.getSharedPreferences(NativeCore.decode(1457414590), Context.MODE_PRIVATE).edit()
                .putLong(NativeCore.decode(1977385307), lastScanTime)
                .apply();
    }

    public void setMultipleScanInProgress(boolean multipleScanInProgress2) {
        this.multipleScanInProgress = multipleScanInProgress2;
    }

    /**
     * Sets the percentage and the phase in two separate writes, so a reader on another thread may
     * briefly see one change without the other.
     */
    public void setScanPercentage(ScanState scanState2, float percentage) {
        setScanPercentage(percentage);
        setScanState(scanState2);
    }

    public void setScanState(ScanState scanState2) {
        scanState = scanState2;
    }

    public void setTotalNumApps(int totalNumApps2) {
        totalNumApps = totalNumApps2;
    }

    @Override
    public void stopProgress() {
        // The parent clears the flag and the percentage, and then the phase returns to
        // NOT_SCANNING, so a stopped scan never reports HASHING or another active phase.
        super.stopProgress();
        scanState = ScanState.NOT_SCANNING;
    }
}
