package com.telvenor.aaprintscanner;

/** Where a capture's images are copied once it is sent: a folder and the files' name prefix. */
public final class SaveTarget {
    public String directory;
    public String prefix;
}
