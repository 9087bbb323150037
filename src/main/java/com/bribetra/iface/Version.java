package com.bribetra.iface;

import app.strings.NativeCore;

/**
 * Version of library or binary
 */
public class Version implements Comparable<Version> {
    
    /** Library name */
    public final String libName;
    
    /** Major version */
    public final int major;
    
    /** Minor version */
    public final int minor;
    
    /** Revision number */
    public final int revision;

    /**
     * Creates version
     * 
     * @param major major version
     * @param minor minor version
     */
    public Version(int major, int minor) {
        // The library name comes from NativeCore.lookup, and the revision is left unset.
        this(NativeCore.lookup(823985471), major, minor);
    }

    
    /**
     * Creates version
     * 
     * @param libName Library name
     * @param major major version
     * @param minor minor version
     */
    public Version(String libName, int major, int minor) {
        // A revision of -1 marks it as unset. Such a version compares equal to revision 0.
        this(libName, major, minor, -1);
    }

    /**
     * Creates version
     * 
     * @param libName Library name
     * @param major major version
     * @param minor minor version
     * @param revision  revision number
     */
    public Version(String libName, int major, int minor, int revision) {
        this.libName = libName;
        this.major = major;
        this.minor = minor;
        this.revision = revision;
    }

    /**
     * Compares major, then minor, then the clamped revision. libName is ignored.
     */
    @Override
    public int compareTo(Version version) {
        if (major < version.major) {
            return -1;
        } else if (major > version.major) {
            return 1;
        } else if (minor < version.minor) {
            return -1;
        } else if (minor > version.minor) {
            return 1;
        } else if (getRevision() < version.getRevision()) {
            return -1;
        } else if (getRevision() > version.getRevision()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            // Equality follows compareTo, so versions with different library names but the same
            // numbers are equal.
            return compareTo((Version) obj) == 0;
        }
    }

    public int getRevision() {
        // Clamps unset or negative revisions to 0, so -1 and 0 compare equal.
        return revision <= 0 ? 0 : revision;
    }

    @Override
    public int hashCode() {
        // Only major and minor are hashed. This stays consistent with equals, because equal
        // versions always share both.
        int hash = 7;
        hash = 53 * hash + this.major;
        hash = 53 * hash + this.minor;
        return hash;
    }

    @Override
    public String toString() {
        // A negative revision is printed as a looked-up text instead of the number.
        return libName + NativeCore.lookup(53560393) + major + NativeCore.lookup(1837189349) + minor + NativeCore.lookup(1837189349) + (revision < 0 ? NativeCore.lookup(687987316) : revision);
    }
}
