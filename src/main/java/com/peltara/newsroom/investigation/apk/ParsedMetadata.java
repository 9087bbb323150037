/*
 * Holds a package's name, version code, version name and certificate chains, with JSON names set
 * by Gson annotations. The chains are kept as an array copied from the caller's collection and
 * handed out as a read-only view. Equality and hashing compare that array by content and order.
 */
package com.peltara.newsroom.investigation.apk;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import app.strings.NativeCore;

public class ParsedMetadata {

    @com.google.gson.annotations.SerializedName("certificate_chains")
    private final CertificateIdentifiers[] certificateChains;
    @com.google.gson.annotations.SerializedName("package_name")
    private final String packageName;
    @com.google.gson.annotations.SerializedName("version_code")
    private final int versionCode;
    @com.google.gson.annotations.SerializedName("version_name")
    private final String versionName;

    @SuppressWarnings("unused")
    public ParsedMetadata() {
        // An empty array, so JSON without the chains still gives an empty collection.
        certificateChains = new CertificateIdentifiers[0];
        packageName = null;
        versionCode = 0;
        versionName = null;
    }

    public ParsedMetadata(String packageName, int versionCode, String versionName,
                          Collection<CertificateIdentifiers> certificateChains) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        // Copies the collection into a new array in its iteration order, so later changes to the
        // collection do not reach this object; a null collection throws NullPointerException.
        this.certificateChains = certificateChains.toArray(new CertificateIdentifiers[certificateChains.size()]);
    }

    public final Collection<CertificateIdentifiers> getCertificateChains() {
        // Each call wraps the array in a new unmodifiable fixed-size view, so callers can read the
        // chains but not alter them.
        return Collections.unmodifiableCollection(Arrays.asList(certificateChains));
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (object.getClass() == getClass()) {
            ParsedMetadata rhs = (ParsedMetadata) object;
            org.apache.commons.lang3.builder.EqualsBuilder comparison = new org.apache.commons.lang3.builder.EqualsBuilder();
            comparison.append(this.packageName, rhs.packageName);
            comparison.append(this.versionCode, rhs.versionCode);
            comparison.append(this.versionName, rhs.versionName);
            // EqualsBuilder compares the arrays element by element in order, so chains [A, B] and
            // [B, A] make two objects unequal.
            comparison.append(this.certificateChains, rhs.certificateChains);
            return comparison.isEquals();
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hashBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        hashBuilder.append(this.packageName);
        hashBuilder.append(this.versionCode);
        hashBuilder.append(this.versionName);
        // The array is hashed by content, matching equals.
        hashBuilder.append(this.certificateChains);
        return hashBuilder.toHashCode();
    }

    @Override
    public final String toString() {
        // Arrays.toString prints each chain instead of the array's identity.
        return NativeCore.decode(1674363910) + packageName +
                NativeCore.decode(1122686228) + versionCode +
                NativeCore.decode(480203642) + versionName +
                NativeCore.decode(1844503833) + Arrays.toString(certificateChains) +
                '}';
    }
}
