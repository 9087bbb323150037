/*
 * Holds the whitelist as a HashSet of WhitelistEntry and answers membership queries through the
 * entry's wildcard-aware equality. One of the load methods must run before any contains call,
 * because the set is null until then.
 */
package com.peltara.security.whitelist;

import com.peltara.utils.ByteUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;

public class WhitelistTable {
    /**
     * Each load call replaces this set wholesale; it never merges with entries from an earlier
     * load.
     */
    public HashSet<WhitelistEntry> mEntries;

    /**
     * Returns true at the first signer that forms an entry equal to one in the set, and false for
     * an empty collection. With a null packageHash the query is itself a wildcard and matches any
     * stored entry of that signer.
     */
    public boolean contains(Collection<byte[]> collection, byte[] packageHash) {
        for (byte[] signer : collection) {
            if (contains(new WhitelistEntry(signer, packageHash))) {
                return true;
            }
        }
        return false;
    }

    public void load(InputStream inputStream) throws IOException {
        // Stream layout is a varlong entry count, then for each entry a 20-byte signer, a varlong
        // flag, and a 20-byte package hash only when the flag is 1; any other flag value leaves
        // the entry as a wildcard. A truncated stream ends in EOFException from readFully.
        int count = (int) ByteUtils.readVarLong(inputStream);
        this.mEntries = new HashSet<>(count);
        for (int i = 0; i < count; i++) {
            byte[] signer = new byte[20];
            new DataInputStream(inputStream).readFully(signer);
            byte[] packageHash = null;
            if (((int) ByteUtils.readVarLong(inputStream)) == 1) {
                packageHash = new byte[20];
                new DataInputStream(inputStream).readFully(packageHash);
            }
            WhitelistEntry entry = new WhitelistEntry(signer, packageHash);
            // A wildcard equals every entry of its signer, so those are removed to let it in.
            while (packageHash == null && this.mEntries.remove(entry)) {
            }
            // A specific entry whose signer already has a wildcard compares equal to it, so add
            // keeps the wildcard: loading (S, null) and then (S, H) leaves only (S, null).
            this.mEntries.add(entry);
        }
    }

    @Deprecated
    public boolean contains(byte[] signer, byte[] packageHash) {
        return contains(new WhitelistEntry(signer, packageHash));
    }

    public boolean contains(WhitelistEntry whitelistEntry) {
        return this.mEntries.contains(whitelistEntry);
    }

    /**
     * The given set is used as it is, without the wildcard pruning that stream loading performs.
     */
    public void load(HashSet<WhitelistEntry> hashSet) {
        this.mEntries = hashSet;
    }
}
