/*
 * Holds a flat array of entries, each pairing a 20-byte key with assertion definitions; lookups
 * scan the array and compare keys by content. load replaces the entries with ones read from a
 * stream, and addEntry grows the array one entry at a time. merge combines two tables of the same
 * type into a new table, with the same rule PackageVersionTable uses: an existing assertable
 * definition is kept. copy makes every definition carry a chosen assertable flag.
 */
package com.peltara.definition.v3;

import com.peltara.detection.AssertionDefinition;
import com.peltara.utils.ByteArrayWrapper;
import com.peltara.utils.ByteUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import app.strings.NativeCore;

public class SignatureTable {
    public final boolean assertable;
    /**
     * Not final, because load replaces the array and each addEntry call swaps in a larger one.
     */
    public Entry[] entries;
    public final int type;

    /**
     * Entry is an inner class, so each instance is tied to the SignatureTable that creates it.
     */
    public class Entry {
        public final AssertionDefinition[] assertions;
        public final byte[] key;

        public Entry(byte[] bArr, AssertionDefinition[] assertionDefinitionArr) {
            this.key = bArr;
            this.assertions = assertionDefinitionArr;
        }
    }

    public SignatureTable(int i) {
        this(i, true);
    }

    /**
     * Copies the whole array on every call, so adding n entries one by one copies on the order of
     * n squared references.
     */
    public void addEntry(byte[] bArr, AssertionDefinition[] assertionDefinitionArr) {
        Entry[] entryArr = new Entry[(this.entries.length + 1)];
        System.arraycopy(this.entries, 0, entryArr, 0, this.entries.length);
        this.entries = entryArr;
        this.entries[this.entries.length - 1] = new Entry(bArr, assertionDefinitionArr);
    }

    /**
     * Keys are shared with the new table, not cloned. Only definitions whose flag differs from z
     * are rebuilt; the rest are reused.
     */
    public SignatureTable copy(boolean z) {
        Entry[] entryArr = new Entry[this.entries.length];
        for (int i = 0; i < this.entries.length; i++) {
            AssertionDefinition[] assertionDefinitionArr = new AssertionDefinition[this.entries[i].assertions.length];
            for (int i2 = 0; i2 < this.entries[i].assertions.length; i2++) {
                AssertionDefinition assertionDefinition = this.entries[i].assertions[i2];
                if (assertionDefinition.isAssertable() != z) {
                    assertionDefinitionArr[i2] = new AssertionDefinition(assertionDefinition.getType(), assertionDefinition.getId(), assertionDefinition.getHeuristicId(), assertionDefinition.getCodeFamilyVersionId(), assertionDefinition.isServerOnly(), z);
                } else {
                    assertionDefinitionArr[i2] = assertionDefinition;
                }
            }
            entryArr[i] = new Entry(this.entries[i].key, assertionDefinitionArr);
        }
        return new SignatureTable(this.type, entryArr, z);
    }

    /**
     * Returns the first entry whose key matches by content, and null when none matches; unlike
     * PackageVersionTable.get, it gives no empty array.
     */
    public AssertionDefinition[] getAssertionsFor(byte[] bArr) {
        Entry[] entryArr = this.entries;
        if (entryArr == null) {
            return null;
        }
        for (Entry entry : entryArr) {
            if (Arrays.equals(entry.key, bArr)) {
                return entry.assertions;
            }
        }
        return null;
    }

    public HashSet<Integer> getHeuristicIds() {
        HashSet<Integer> hashSet = new HashSet<>();
        Entry[] entryArr = this.entries;
        if (entryArr != null) {
            for (Entry entry : entryArr) {
                AssertionDefinition[] assertions = entry.assertions;
                if (assertions != null) {
                    for (AssertionDefinition assertionDefinition : assertions) {
                        if (assertionDefinition.getHeuristicId().isPresent()) {
                            hashSet.add((Integer) assertionDefinition.getHeuristicId().get());
                        }
                    }
                }
            }
        }
        return hashSet;
    }

    /**
     * Entry count, or 0 when entries is null.
     */
    public long getSize() {
        Entry[] entryArr = this.entries;
        if (entryArr != null) {
            return (long) entryArr.length;
        }
        return 0;
    }

    public int getType() {
        return this.type;
    }

    public boolean isAssertable() {
        return this.assertable;
    }

    /**
     * Format 1 is used.
     */
    public void load(InputStream inputStream) throws IOException {
        load(inputStream, 1);
    }

    /**
     * Throws IllegalArgumentException for differing types; otherwise keys are grouped by content
     * through ByteArrayWrapper, and definitions are merged by primary id.
     */
    public SignatureTable merge(SignatureTable signatureTable) {
        if (this.type == signatureTable.type) {
            HashMap hashMap = new HashMap();
            for (Entry entry : this.entries) {
                HashMap hashMap2 = new HashMap();
                for (AssertionDefinition assertionDefinition : entry.assertions) {
                    hashMap2.put(assertionDefinition.getPrimaryId(), assertionDefinition);
                }
                hashMap.put(new ByteArrayWrapper(entry.key), hashMap2);
            }
            for (Entry entry2 : signatureTable.entries) {
                if (hashMap.containsKey(new ByteArrayWrapper(entry2.key))) {
                    Map map = (Map) hashMap.get(new ByteArrayWrapper(entry2.key));
                    for (AssertionDefinition assertionDefinition2 : entry2.assertions) {
                        // The incoming definition replaces an existing one unless the existing one
                        // is assertable.
                        if (!map.containsKey(assertionDefinition2.getPrimaryId()) || !((AssertionDefinition) map.get(assertionDefinition2.getPrimaryId())).isAssertable()) {
                            map.put(assertionDefinition2.getPrimaryId(), assertionDefinition2);
                        }
                    }
                } else {
                    HashMap hashMap3 = new HashMap();
                    for (AssertionDefinition assertionDefinition3 : entry2.assertions) {
                        hashMap3.put(assertionDefinition3.getPrimaryId(), assertionDefinition3);
                    }
                    hashMap.put(new ByteArrayWrapper(entry2.key), hashMap3);
                }
            }
            // The result is assertable only when both inputs are; its entries start empty and are
            // filled by addEntry.
            SignatureTable signatureTable2 = new SignatureTable(this.type, (this.assertable && signatureTable.assertable) ? true : false);
            for (Map.Entry entry3 : (Set<Map.Entry>) hashMap.entrySet()) {
                // Key bytes are cloned into the new table, and entry order follows HashMap
                // iteration.
                signatureTable2.addEntry((byte[]) ((ByteArrayWrapper) entry3.getKey()).bytes.clone(), (AssertionDefinition[]) ((Map) entry3.getValue()).values().toArray(new AssertionDefinition[0]));
            }
            return signatureTable2;
        }
        throw new IllegalArgumentException(String.format(NativeCore.d(507117408), new Object[]{Integer.valueOf(this.type), Integer.valueOf(signatureTable.type)}));
    }

    public SignatureTable(int i, Entry[] entryArr, boolean z) {
        this.type = i;
        this.entries = entryArr;
        this.assertable = z;
    }

    public SignatureTable(int i, boolean z) {
        this.type = i;
        this.entries = new Entry[0];
        this.assertable = z;
    }

    /**
     * Drops any previous entries. Each record holds optional metadata, then 20 key bytes, then
     * (type, id) definition pairs; unlike PackageVersionTable, the metadata comes before the key.
     */
    public void load(InputStream inputStream, int format) throws IOException {
        int entryCount = (int) ByteUtils.readVarLong(inputStream);
        this.entries = new Entry[entryCount];
        for (int i = 0; i < entryCount; i++) {
            Optional heuristicId = Optional.empty();
            Optional codeFamilyVersionId = Optional.empty();
            Optional extraId = Optional.empty();
            boolean serverOnly;
            // Any type above 100 reads metadata; format 1 adds a code-family-version id, and
            // format 2 adds an extra id after the server-only flag.
            if (this.type > 100) {
                heuristicId = Optional.of((int) ByteUtils.readVarLong(inputStream));
                if (format == 1) {
                    codeFamilyVersionId = Optional.of((int) ByteUtils.readVarLong(inputStream));
                }
                serverOnly = ((int) ByteUtils.readVarLong(inputStream)) == 1;
                if (format == 2) {
                    extraId = Optional.of((int) ByteUtils.readVarLong(inputStream));
                }
            } else {
                serverOnly = false;
            }
            byte[] bArr = new byte[20];
            // readFully throws EOFException when fewer than 20 bytes remain, leaving later slots
            // of entries null.
            new DataInputStream(inputStream).readFully(bArr);
            int definitionCount = (int) ByteUtils.readVarLong(inputStream);
            AssertionDefinition[] assertionDefinitionArr = new AssertionDefinition[definitionCount];
            for (int i2 = 0; i2 < definitionCount; i2++) {
                int assertionType = (int) ByteUtils.readVarLong(inputStream);
                long assertionId = ByteUtils.readVarLong(inputStream);
                AssertionDefinition assertionDefinition;
                // Format 2 takes priority over type, so even types of 100 or below use the
                // five-argument constructor, with empty ids.
                if (format == 2) {
                    assertionDefinition = new AssertionDefinition(assertionType, assertionId, heuristicId, serverOnly, extraId);
                } else if (this.type > 100) {
                    assertionDefinition = new AssertionDefinition(assertionType, assertionId, heuristicId, codeFamilyVersionId, serverOnly, this.assertable);
                } else {
                    assertionDefinition = new AssertionDefinition(assertionType, assertionId);
                }
                assertionDefinitionArr[i2] = assertionDefinition;
            }
            this.entries[i] = new Entry(bArr, assertionDefinitionArr);
        }
    }
}
