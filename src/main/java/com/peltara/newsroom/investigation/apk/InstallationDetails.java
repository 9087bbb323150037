/*
 * Describes how and where a package is installed: installer, install and update times, source
 * paths, flags and several boolean markers, with JSON names set by Gson annotations. All fields
 * except the two observation flags are fixed at construction; those two can be changed through
 * setters. equals, hashCode and toString cover all eleven fields.
 */
package com.peltara.newsroom.investigation.apk;

import app.strings.NativeCore;

public class InstallationDetails {

    @com.google.gson.annotations.SerializedName("installer")
    private final String installer;
    @com.google.gson.annotations.SerializedName("first_install_time")
    private final long firstInstallTime;
    @com.google.gson.annotations.SerializedName("last_update_time")
    private final long lastUpdateTime;
    @com.google.gson.annotations.SerializedName("source_dir")
    private final String sourceDir;
    @com.google.gson.annotations.SerializedName("public_source_dir")
    private final String publicSourceDir;
    @com.google.gson.annotations.SerializedName("flags")
    private final int flags;
    @com.google.gson.annotations.SerializedName("enabled")
    private final boolean enabled;
    @com.google.gson.annotations.SerializedName("odex")
    private final boolean odex;
    @com.google.gson.annotations.SerializedName("classes_dex")
    private final boolean classesDex;
    /**
     * Not final, since setInstalled changes it; the setter's name differs from the field's.
     */
    @com.google.gson.annotations.SerializedName("install_observed")
    private boolean installObserved;
    @com.google.gson.annotations.SerializedName("install_intent_observed")
    private boolean installIntentObserved;

    /**
     * Gson can create instances through this constructor, so fields absent from the JSON stay
     * null, zero or false.
     */
    @SuppressWarnings("unused")
    public InstallationDetails(){
        installer = null;
        firstInstallTime = 0;
        lastUpdateTime = 0;
        sourceDir = null;
        publicSourceDir = null;
        flags = 0;
        enabled = false;
        odex = false;
        classesDex = false;
        installObserved = false;
        installIntentObserved = false;
    }

    /**
     * Values are stored exactly as passed, with no checks; the two longs, the two path Strings and
     * the five booleans sit next to each other, so argument order is all that tells them apart.
     */
    public InstallationDetails(String installer, long firstInstallTime, long lastUpdateTime,
                               String sourceDir, String publicSourceDir, int flags,
                               boolean enabled, boolean odex, boolean classesDex,
                               boolean installObserved, boolean installIntentObserved) {
        this.installer = installer;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.sourceDir = sourceDir;
        this.publicSourceDir = publicSourceDir;
        this.flags = flags;
        this.enabled = enabled;
        this.odex = odex;
        this.classesDex = classesDex;
        this.installObserved = installObserved;
        this.installIntentObserved = installIntentObserved;
    }

    /**
     * Getters return the fields directly; only the two observation flags can change between calls,
     * through the setters.
     */
    public final String getInstaller() {
        return installer;
    }

    public final long getFirstInstallTime() {
        return firstInstallTime;
    }

    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final String getSourceDir() {
        return sourceDir;
    }

    public final String getPublicSourceDir() {
        return publicSourceDir;
    }

    public final int getFlags() {
        return flags;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isOdex() {
        return odex;
    }

    public final boolean isClassesDex() {
        return classesDex;
    }

    public final boolean isInstallObserved() {
        return installObserved;
    }

    public final boolean isInstallIntentObserved() {
        return installIntentObserved;
    }

    /**
     * Both setters change fields that equals and hashCode use, so changing them while the object
     * is a HashMap key or HashSet member, directly or inside an ApkProfile, leaves it filed under
     * its old hash.
     */
    public final void setInstallIntentObserved(boolean installIntentObserved) {
        this.installIntentObserved = installIntentObserved;
    }

    public final void setInstalled(boolean installed) {
        this.installObserved = installed;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        // Requires the exact same class, and the method is final, so subclasses cannot change
        // equality.
        if (object.getClass() == getClass()) {
            InstallationDetails rhs = (InstallationDetails) object;
            // All eleven fields are compared, including the two mutable flags; two details that
            // differ only in installIntentObserved are unequal.
            org.apache.commons.lang3.builder.EqualsBuilder comparison = new org.apache.commons.lang3.builder.EqualsBuilder();
            comparison.append(this.installer, rhs.installer);
            comparison.append(this.firstInstallTime, rhs.firstInstallTime);
            comparison.append(this.lastUpdateTime, rhs.lastUpdateTime);
            comparison.append(this.sourceDir, rhs.sourceDir);
            comparison.append(this.publicSourceDir, rhs.publicSourceDir);
            comparison.append(this.flags, rhs.flags);
            comparison.append(this.enabled, rhs.enabled);
            comparison.append(this.odex, rhs.odex);
            comparison.append(this.classesDex, rhs.classesDex);
            comparison.append(this.installObserved, rhs.installObserved);
            comparison.append(this.installIntentObserved, rhs.installIntentObserved);
            return comparison.isEquals();
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields as equals, in the same order, so equal objects get equal hashes.
        org.apache.commons.lang3.builder.HashCodeBuilder hashBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        hashBuilder.append(this.installer);
        hashBuilder.append(this.firstInstallTime);
        hashBuilder.append(this.lastUpdateTime);
        hashBuilder.append(this.sourceDir);
        hashBuilder.append(this.publicSourceDir);
        hashBuilder.append(this.flags);
        hashBuilder.append(this.enabled);
        hashBuilder.append(this.odex);
        hashBuilder.append(this.classesDex);
        hashBuilder.append(this.installObserved);
        hashBuilder.append(this.installIntentObserved);
        return hashBuilder.toHashCode();
    }

    @Override
    public final String toString() {
        // Lists classesDex first, ahead of the field order used elsewhere in this class.
        return NativeCore.decode(519012433) + classesDex +
                NativeCore.decode(1264696227) + installer +
                NativeCore.decode(1915269552) + firstInstallTime +
                NativeCore.decode(564098276) + lastUpdateTime +
                NativeCore.decode(1944865306) + sourceDir +
                NativeCore.decode(1914196294) + publicSourceDir +
                NativeCore.decode(788702391) + flags +
                NativeCore.decode(575195593) + enabled +
                NativeCore.decode(1054940421) + odex +
                NativeCore.decode(1314716786) + installObserved +
                NativeCore.decode(939876195) + installIntentObserved +
                '}';
    }
}
