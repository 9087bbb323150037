package com.peltara.newsroom.investigation.apk;

import com.peltara.utils.Hex;

import app.strings.H_2;

/**
 * Immutable JSON-mapped object to represent an APK splits record.
 */
public class ApkSplit {
    @com.google.gson.annotations.SerializedName("sha1")
    private final byte[] sha1;
    @com.google.gson.annotations.SerializedName("size")
    private final Long size;
    @com.google.gson.annotations.SerializedName("split_name")
    private final String splitName;
    @com.google.gson.annotations.SerializedName("split_source_dir")
    private final String splitSourceDir;
    @com.google.gson.annotations.SerializedName("split_public_source_dir")
    private final String splitPublicSourceDir;
    @com.google.gson.annotations.SerializedName("odex")
    private final boolean odex;
    @com.google.gson.annotations.SerializedName("classes_dex")
    private final boolean classesDex;

    /**
     * SHA1 checksum of Split APK file.
     */
    public final byte[] getSha1() {
        return sha1;
    }

    /**
     * Split APK file size in bytes.
     */
    public final Long getSize() {
        return size;
    }

    /**
     * Name of this split.
     */
    public final String getSplitName() {
        return splitName;
    }

    /**
     * Path to this split APK (source directory)
     */
    public final String getSplitSourceDir() {
        return splitSourceDir;
    }

    /**
     * Path to this split APK (public source directory)
     */
    public final String getSplitPublicSourceDir() {
        return splitPublicSourceDir;
    }

    /**
     * APK has corresponding odex file
     */
    public final boolean isOdex() {
        return odex;
    }

    /**
     * APK has classes dex
     */
    public final boolean isClassesDex() {
        return classesDex;
    }

    /**
     * Default constructor
     */
    @SuppressWarnings("NullAway")
    public ApkSplit() {
        // Defaults: reference fields are null, but size is 0 rather than null, and both flags are
        // false.
        sha1 = null;
        size = 0L;
        splitName = null;
        splitSourceDir = null;
        splitPublicSourceDir = null;
        odex = false;
        classesDex = false;
    }

    /**
     * All given object parameters are optional.
     *
     * @param sha1             checksum of this split APK, nullable
     * @param size             of the split APK file, nullable
     * @param splitName        name of the split, nullable
     * @param splitSourceDir   source dir of the split apk, nullable
     * @param splitPublicSourceDir public source dir of the split apk, nullable
     * @param isOdex           true if there an odex corresponding to this split, else false
     * @param isClassesDex     true if the split apk contains classes.dex file, else false
     */
    public ApkSplit(byte[] sha1, Long size, String splitName, String splitSourceDir,
                    String splitPublicSourceDir, boolean isOdex, boolean isClassesDex) {
        // sha1 is stored as given, not copied, and getSha1 returns that same array, so changing
        // its bytes changes this split.
        this.sha1 = sha1;
        // size may be null here, unlike after the no-argument constructor.
        this.size = size;
        this.splitName = splitName;
        this.splitSourceDir = splitSourceDir;
        this.splitPublicSourceDir = splitPublicSourceDir;
        this.odex = isOdex;
        this.classesDex = isClassesDex;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Exact class comparison, so a subclass instance never equals an ApkSplit even when every
        // field matches.
        if (obj.getClass() != getClass()) {
            return false;
        }
        ApkSplit rhs = (ApkSplit) obj;
        org.apache.commons.lang3.builder.EqualsBuilder equalsBuilder = new org.apache.commons.lang3.builder.EqualsBuilder();
        // sha1 is compared through its own call, apart from the reference fields below it.
        equalsBuilder.append(sha1, rhs.sha1);
        equalsBuilder.append(size, rhs.size);
        equalsBuilder.append(splitName, rhs.splitName);
        equalsBuilder.append(splitSourceDir, rhs.splitSourceDir);
        equalsBuilder.append(splitPublicSourceDir, rhs.splitPublicSourceDir);
        equalsBuilder.append(odex, rhs.odex);
        equalsBuilder.append(classesDex, rhs.classesDex);
        return equalsBuilder.isEquals();
    }

    @Override
    public final int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        hashCodeBuilder.append(sha1);
        hashCodeBuilder.append(sha1);
        hashCodeBuilder.append(splitName);
        hashCodeBuilder.append(splitSourceDir);
        hashCodeBuilder.append(splitPublicSourceDir);
        hashCodeBuilder.append(odex);
        hashCodeBuilder.append(classesDex);
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public final String toString() {
        return H_2.d(343411164) + Hex.toHexString(sha1) + H_2.d(1720016313) + size
                + H_2.d(1638822878) + splitName + H_2.d(2073976500) + splitPublicSourceDir + H_2.d(1379330496)
                + splitSourceDir + H_2.d(1712584775) + odex + H_2.d(522665919) + classesDex + '}';
    }

}
