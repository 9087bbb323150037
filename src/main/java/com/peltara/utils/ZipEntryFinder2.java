package com.peltara.utils;

import com.peltara.scan.file.zip.RandomAccessZipFile;

import java.io.EOFException;
import java.io.IOException;

import app.strings.NativeCore;

/**
 * Scans the entries of a zip file in order for the first one with the given name.
 */
public final class ZipEntryFinder2 {
    /**
     * Reads entries from the zip's current position only. Earlier entries are not seen, and on a
     * match the zip is left just past it. Names must match exactly.
     */
    public static RandomAccessZipFile.RAZipEntry findEntry(RandomAccessZipFile zip, String name) throws IOException {
        try {
        	RandomAccessZipFile.RAZipEntry zipEntry;
            while ((zipEntry = zip.getNextEntry()) != null) {
                if (zipEntry.getName().equals(name)) {
                    return zipEntry;
                }
            }
        } catch (EOFException e) {
            // fall through
        }
        // Reached both at the end of the entries and on EOFException, so a truncated zip reports
        // not found.
        throw new EntryNotFoundException(app.interop.Strings.concat(NativeCore.decode(1004859805), name));
    }
}
