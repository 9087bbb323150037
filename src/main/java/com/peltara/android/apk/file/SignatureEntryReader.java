/*
 * Scans an archive stream once and, for each entry whose name matches entryPattern, buffers its
 * bytes into an EntryDigests record keyed by the pattern's first capture group. Whether the bytes
 * go to the signature or the digest slot depends on whether the third capture group matched.
 * Subclasses read the records through getEntry, which creates an empty one on first request.
 */
package com.peltara.android.apk.file;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;

import com.peltara.utils.IOUtils;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.strings.H_2;

/**
 * Reads archive entries whose names match a pattern and collects their digest and signature
 * bytes by name.
 */
public abstract class SignatureEntryReader {

    /**
     * Both fields stay null until readEntries sees the matching entry; a later entry with the same
     * name and kind replaces the earlier bytes.
     */
    public final class EntryDigests {
        public byte[] digest;
        public byte[] signature;

        public final byte[] getSignature() {
            return signature;
        }

        public final byte[] getDigest() {
            return digest;
        }
    }

    public static final Pattern entryPattern;
    public final HashMap<String, EntryDigests> entries;

    protected SignatureEntryReader() {
        entries = new HashMap<String, EntryDigests>();
    }

    public final void readEntries(ArchiveInputStream stream) throws IOException {
        // One Matcher is reused for every entry; reset swaps in each entry name before any match,
        // so the initial input is never matched.
        Matcher matcher = entryPattern.matcher(H_2.d(910376555));
        ArchiveEntry entry;
        for (entry = stream.getNextEntry(); entry != null; entry = stream.getNextEntry()) {
            // The cast requires the stream to yield zip entries; any other entry type throws
            // ClassCastException.
            matcher.reset(((ZipArchiveEntry) entry).getName());
            if (matcher.matches()) {
                String name = matcher.group(1);
                String type = matcher.group(3);

                EntryDigests digests = getEntry(name);
                // e.g. two entries with the same first group, one where the third group matched
                // and one where it did not, fill the signature and digest slots of one record.
                if (type != null) {
                    digests.signature = IOUtils.bufferFully(stream);
                }
                else {
                    digests.digest = IOUtils.bufferFully(stream);
                }
            }
        }
    }

    /**
     * Never returns null: an unknown name gets a new empty record that is stored, so later calls
     * see the same object.
     */
    public final EntryDigests getEntry(String name) {
        EntryDigests entry = entries.get(name);
        if (entry == null) {
            entry = new EntryDigests();
            entries.put(name, entry);
        }
        return entry;
    }

    static {
        entryPattern = Pattern.compile(H_2.d(1045139419));
    }
}
