package com.peltara.androidcommons.appdigest;

/** One checksum that the package manager reports for an APK: its type, split name and value. */
public final class AppDigest {
    public final int type;
    /** Null for the base APK, else the split's name. */
    public final String name;
    public final byte[] checksum;

    public AppDigest(int type, String name, byte[] checksum) {
        this.type = type;
        this.name = name;
        this.checksum = checksum;
    }
}
