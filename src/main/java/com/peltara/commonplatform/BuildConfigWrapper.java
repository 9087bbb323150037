/*
 * Holds build-time settings passed in through its constructors and exposes them through getters,
 * plus a shortened version name. The three constructors chain: the six-argument one sets the
 * heap-dump flag to false, the seven-argument one sets both admin fields to null, and the
 * nine-argument one then overwrites those admin fields.
 */
package com.peltara.commonplatform;

import app.strings.NativeCore;

public class BuildConfigWrapper {
    public final boolean debug;

    public final String applicationId;

    public final int versionCode;

    public final String versionName;

    public final boolean prodLogEnabled;

    public final int clientPlatformVersion;

    /**
     * These two fields are not final because the nine-argument constructor assigns them after
     * delegating to a constructor that has already set them to null.
     */
    public String adminClientId;
    public String adminRedirectUrl;

    public final boolean leakCanaryAutoDumpHeap;

    public BuildConfigWrapper(boolean debug, String applicationId, int versionCode, String versionName, boolean prodLogEnabled, int clientPlatformVersion) {
        this(debug, applicationId, versionCode, versionName, prodLogEnabled, clientPlatformVersion, false);
    }

    public BuildConfigWrapper(boolean debug, String applicationId, int versionCode, String versionName, boolean prodLogEnabled, int clientPlatformVersion, boolean leakCanaryAutoDumpHeap) {
        this.debug = debug;
        this.applicationId = applicationId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.prodLogEnabled = prodLogEnabled;
        this.clientPlatformVersion = clientPlatformVersion;
        this.adminClientId = null;
        this.adminRedirectUrl = null;
        this.leakCanaryAutoDumpHeap = leakCanaryAutoDumpHeap;
    }

    public BuildConfigWrapper(boolean debug, String applicationId, int versionCode, String versionName, boolean prodLogEnabled, int clientPlatformVersion, String adminClientId, String adminRedirectUrl, boolean leakCanaryAutoDumpHeap) {
        this(debug, applicationId, versionCode, versionName, prodLogEnabled, clientPlatformVersion, leakCanaryAutoDumpHeap);
        this.adminClientId = adminClientId;
        this.adminRedirectUrl = adminRedirectUrl;
    }

    public String getAdminClientId() {
        return this.adminClientId;
    }

    public String getAdminRedirectUrl() {
        return this.adminRedirectUrl;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public boolean isProdLogEnabled() {
        return this.prodLogEnabled;
    }

    public int getClientPlatformVersion() {
        return this.clientPlatformVersion;
    }

    public boolean leakCanaryAutoDumpHeap() {
        return this.leakCanaryAutoDumpHeap;
    }

    /**
     * Returns the version name up to the first occurrence of a separator, so if the separator
     * first appears at index 5, the first five characters come back.
     */
    public String getShortAppVersionName() {
        String versionFull = this.getVersionName();

        try {
            return versionFull.substring(0, versionFull.indexOf(NativeCore.d(432424091)));
        } catch (Exception e) {
            return null;
        }
    }
}
