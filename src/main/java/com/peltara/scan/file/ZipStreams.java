/*
 * A static helper that builds a ZipFileInputStream from a buffered stream and a size, passing both
 * on unchanged.
 */
package com.peltara.scan.file;

import com.peltara.scan.file.zip.ZipFileInputStream;

import java.io.BufferedInputStream;

/** Creates zip file input streams. */
public final class ZipStreams {
    public static ZipFileInputStream create(BufferedInputStream in, long size) {
        return new ZipFileInputStream(in, size);
    }
}
