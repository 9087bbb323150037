/*
 * Maps 20-byte keys to arrays of version-ranged entries, each holding assertion definitions, and
 * answers lookups by key and version. load reads the table from a stream, and it appends entries
 * when the same key shows up more than once. merge and copy never change their inputs. merge turns
 * both tables into nested maps (key, then range, then primary id) with indexByKey, combines the
 * definitions there, and builds the entry arrays again. copy builds a table whose definitions all
 * carry the requested assertable flag.
 */
package com.peltara.definition.v3;

import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.peltara.detection.AssertionDefinition;
import com.peltara.utils.ByteUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import app.strings.NativeCore;

public class PackageVersionTable {
    public final boolean assertable;
    /**
     * Every value that load or merge stores is a non-null array; get still guards against a
     * missing key or a null value.
     */
    public final Map<Key, Entry[]> entries;
    public final int type;

    /**
     * The two-argument constructor marks the table assertable.
     */
    public PackageVersionTable(int i, Map<Key, Entry[]> map) {
        this(i, map, true);
    }

    /**
     * The result is nested as key to (range to (primary id to definition)). If two definitions in
     * one entry share a primary id, the later one wins. If two entries of one key have ranges that
     * are equal as map keys, they collapse into one, and the later entry's map wins.
     */
    public static HashMap indexByKey(PackageVersionTable packageVersionTable) {
        HashMap hashMap = new HashMap();
        for (Map.Entry<Key, Entry[]> entry : packageVersionTable.entries.entrySet()) {
            HashMap hashMap2 = new HashMap();
            for (Entry entry2 : entry.getValue()) {
                HashMap hashMap3 = new HashMap();
                for (AssertionDefinition assertionDefinition : entry2.assertions) {
                    hashMap3.put(assertionDefinition.getPrimaryId(), assertionDefinition);
                }
                hashMap2.put(entry2.range, hashMap3);
            }
            hashMap.put(entry.getKey(), hashMap2);
        }
        return hashMap;
    }

    public static PackageVersionTable load(InputStream inputStream) throws IOException {
        // Type 12 is passed on, and the next overload adds assertable true and format 1.
        return load(inputStream, 12);
    }

    /**
     * A count of 3 followed by parts 1, 2 and 0 gives a VersionNumber with parts [1, 2, 0].
     */
    public static VersionNumber readVersion(InputStream inputStream) throws IOException {
        int partCount = (int) ByteUtils.readVarLong(inputStream);
        // A zero or negative count consumes no further bytes, so the next field starts right after
        // the count.
        if (partCount <= 0) {
            return VersionNumber.UNDEFINED;
        }
        long[] jArr = new long[partCount];
        for (int i = 0; i < partCount; i++) {
            jArr[i] = ByteUtils.readVarLong(inputStream);
        }
        return new VersionNumber(jArr);
    }

    public int getType() {
        return this.type;
    }

    public int size() {
        return this.entries.size();
    }

    public boolean isAssertable() {
        return this.assertable;
    }

    /**
     * Builds new maps and arrays, but reuses each definition whose flag already equals z; only the
     * mismatched ones are rebuilt.
     */
    public PackageVersionTable copy(boolean z) {
        HashMap hashMap = new HashMap();
        for (Map.Entry<Key, Entry[]> entry : this.entries.entrySet()) {
            Entry[] entryArr = entry.getValue();
            Entry[] entryArr2 = new Entry[entryArr.length];
            for (int i = 0; i < entryArr.length; i++) {
                Entry entry2 = entryArr[i];
                AssertionDefinition[] assertionDefinitionArr = new AssertionDefinition[entry2.assertions.length];
                for (int i2 = 0; i2 < entry2.assertions.length; i2++) {
                    AssertionDefinition assertionDefinition = entry2.assertions[i2];
                    if (assertionDefinition.isAssertable() != z) {
                        // The rebuilt definition takes type, id, heuristic id, code-family-version
                        // id and server-only flag from the old one, with its assertable flag set
                        // to z.
                        assertionDefinitionArr[i2] = new AssertionDefinition(assertionDefinition.getType(), assertionDefinition.getId(), assertionDefinition.getHeuristicId(), assertionDefinition.getCodeFamilyVersionId(), assertionDefinition.isServerOnly(), z);
                    } else {
                        assertionDefinitionArr[i2] = assertionDefinition;
                    }
                }
                entryArr2[i] = new Entry(entry2.range, assertionDefinitionArr);
            }
            hashMap.put(entry.getKey(), entryArr2);
        }
        return new PackageVersionTable(this.type, hashMap, z);
    }

    public static class Entry {
        public final AssertionDefinition[] assertions;

        public final VersionRangeConstraint range;

        public Entry(VersionRangeConstraint versionRangeConstraint, AssertionDefinition[] assertionDefinitionArr) {
            this.range = versionRangeConstraint;
            this.assertions = assertionDefinitionArr;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof Entry)) {
                return false;
            }
            Entry entry = (Entry) obj;
            // The comparison ignores order: the arrays must have equal length, and each of the
            // other entry's assertions must appear in this one.
            if (this.range.equals(entry.range) && this.assertions.length == entry.assertions.length) {
                if (Arrays.asList(this.assertions).containsAll(Arrays.asList(entry.assertions))) {
                    return true;
                }
            }
            return false;
        }

        public AssertionDefinition[] getAssertions() {
            return this.assertions;
        }

        public VersionRangeConstraint getRangeConstraint() {
            return this.range;
        }

        @Override
        public int hashCode() {
            HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(53, 79);
            hashCodeBuilder.append(this.range);
            // The hash comes from a HashSet of the assertions, so reordering the array does not
            // change it.
            hashCodeBuilder.append(new HashSet<>(Arrays.asList(this.assertions)));
            return hashCodeBuilder.toHashCode();
        }
    }

    public static class Key {
        /**
         * Computed once from the bytes; the constructor's clone keeps later changes to the
         * caller's array from making this hash disagree with the stored bytes.
         */
        public final int hash;

        public final byte[] bytes;

        public Key(byte[] bArr) {
            this.bytes = (byte[]) bArr.clone();
            this.hash = Arrays.hashCode(bArr);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof Key) {
                return Arrays.equals(this.bytes, ((Key) obj).bytes);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.hash;
        }
    }

    public PackageVersionTable(int i, Map<Key, Entry[]> map, boolean z) {
        this.type = i;
        this.entries = map;
        this.assertable = z;
    }

    public static PackageVersionTable load(InputStream inputStream, int i) throws IOException {
        // The four-argument overload is called with assertable true and format 1.
        return load(inputStream, i, true, 1);
    }

    public Entry[] get(byte[] bArr) {
        return get(new Key(bArr));
    }

    /**
     * Keeps only the entries whose range accepts the version; an unknown key gives an empty list,
     * because get returns an empty array.
     */
    public List<Entry> getEntriesFor(byte[] bArr, VersionNumber versionNumber) {
        ArrayList<Entry> arrayList = new ArrayList<>();
        for (Entry entry : get(bArr)) {
            if (entry.range.test(versionNumber)) {
                arrayList.add(entry);
            }
        }
        return arrayList;
    }

    /**
     * Each key block is a count, then 20 raw key bytes, then its entries. Each entry holds
     * optional metadata, two versions, a definition count and (type, id) pairs.
     */
    public static PackageVersionTable load(InputStream inputStream, int type, boolean assertable, int format) throws IOException {
        HashMap hashMap = new HashMap();
        int keyCount = (int) ByteUtils.readVarLong(inputStream);
        for (int i3 = 0; i3 < keyCount; i3++) {
            byte[] bArr = new byte[20];
            // DataInputStream adds no buffering, so a fresh wrapper on each pass consumes exactly
            // 20 bytes; readFully throws EOFException if the stream ends sooner.
            new DataInputStream(inputStream).readFully(bArr);
            Key key = new Key(bArr);
            int entryCount = (int) ByteUtils.readVarLong(inputStream);
            Entry[] entryArr = new Entry[entryCount];
            for (int i4 = 0; i4 < entryCount; i4++) {
                Optional heuristicId = Optional.empty();
                Optional codeFamilyVersionId = Optional.empty();
                Optional extraId = Optional.empty();
                boolean serverOnly;
                // The metadata layout matches PackagePatternTable, but here it applies to type
                // 112: format 1 adds a code-family-version id, and format 2 adds an extra id after
                // the flag.
                if (type == 112) {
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
                VersionNumber readVersion = readVersion(inputStream);
                VersionNumber readVersion2 = readVersion(inputStream);
                VersionRangeConstraint versionRangeConstraint = new VersionRangeConstraint(readVersion, readVersion2);
                int definitionCount = (int) ByteUtils.readVarLong(inputStream);
                AssertionDefinition[] assertionDefinitionArr = new AssertionDefinition[definitionCount];
                for (int i5 = 0; i5 < definitionCount; i5++) {
                    int assertionType = (int) ByteUtils.readVarLong(inputStream);
                    long assertionId = ByteUtils.readVarLong(inputStream);
                    AssertionDefinition assertionDefinition;
                    // Format 2 is checked before type, so a format 2 entry of any type uses the
                    // five-argument constructor.
                    if (format == 2) {
                        assertionDefinition = new AssertionDefinition(assertionType, assertionId, heuristicId, serverOnly, extraId);
                    } else if (type == 112) {
                        assertionDefinition = new AssertionDefinition(assertionType, assertionId, heuristicId, codeFamilyVersionId, serverOnly, assertable);
                    } else {
                        assertionDefinition = new AssertionDefinition(assertionType, assertionId);
                    }
                    assertionDefinitionArr[i5] = assertionDefinition;
                }
                entryArr[i4] = new Entry(versionRangeConstraint, assertionDefinitionArr);
            }
            // A repeated key does not replace earlier data: the new entries go after the stored
            // ones.
            if (hashMap.containsKey(key)) {
                Entry[] entryArr2 = (Entry[]) hashMap.get(key);
                Object[] combined;
                if (entryArr2 == null) {
                    combined = (Object[]) entryArr.clone();
                } else {
                    // Append the new entries to the ones already stored for this key.
                    Class arrayClass = entryArr2.getClass();
                    Class componentType = arrayClass.getComponentType();
                    int length = entryArr2.length;
                    // With 2 stored entries and 3 new ones, combined has length 5; indexes 0 and 1
                    // keep the old entries, and 2 to 4 get the new.
                    combined = (Object[]) Array.newInstance(componentType, entryArr2.length + entryCount);
                    System.arraycopy(entryArr2, 0, combined, 0, length);
                    try {
                        System.arraycopy(entryArr, 0, combined, entryArr2.length, entryCount);
                    } catch (ArrayStoreException e) {
                        // A store failure becomes an IllegalArgumentException naming both array
                        // types when Entry cannot be assigned to the stored component type;
                        // otherwise the original exception is rethrown.
                        Class newComponentType = Entry[].class.getComponentType();
                        if (!componentType.isAssignableFrom(newComponentType)) {
                            throw new IllegalArgumentException("Cannot store " + newComponentType.getName()
                                    + " in an array of " + componentType.getName(), e);
                        }
                        throw e;
                    }
                }
                hashMap.put(key, (Entry[]) combined);
            } else {
                hashMap.put(key, entryArr);
            }
        }
        return new PackageVersionTable(type, hashMap, assertable);
    }

    public Entry[] get(Key key) {
        // A missing key and a key mapped to null both give a new empty array, never null.
        if (!this.entries.containsKey(key) || this.entries.get(key) == null) {
            return new Entry[0];
        }
        return this.entries.get(key);
    }

    /**
     * Collects only the heuristic ids that are present, across all keys and entries; the set
     * removes duplicates.
     */
    public HashSet<Integer> getHeuristicIds() {
        HashSet<Integer> hashSet = new HashSet<>();
        Map<Key, Entry[]> map = this.entries;
        if (map != null) {
            for (Map.Entry<Key, Entry[]> next : map.entrySet()) {
                for (Entry entry : next.getValue()) {
                    if (entry.getAssertions() != null) {
                        for (AssertionDefinition assertionDefinition : entry.getAssertions()) {
                            if (assertionDefinition.getHeuristicId().isPresent()) {
                                hashSet.add((Integer) assertionDefinition.getHeuristicId().get());
                            }
                        }
                    }
                }
            }
        }
        return hashSet;
    }

    /**
     * Throws IllegalArgumentException when the types differ. Otherwise the result holds every key
     * and range from both tables, and neither table is changed.
     */
    public PackageVersionTable merge(PackageVersionTable packageVersionTable) {
        if (this.type == packageVersionTable.type) {
            HashMap indexByKey = indexByKey(this);
            HashMap indexByKey2 = indexByKey(packageVersionTable);
            // This shallow copy reuses the inner maps that indexByKey just built, so changing them
            // below leaves neither table's arrays touched.
            HashMap hashMap = new HashMap(indexByKey);
            for (Map.Entry entry : (Set<Map.Entry>) indexByKey2.entrySet()) {
                if (hashMap.containsKey(entry.getKey())) {
                    Map map = (Map) hashMap.get(entry.getKey());
                    for (Map.Entry entry2 : (Set<Map.Entry>) ((Map) entry.getValue()).entrySet()) {
                        VersionRangeConstraint versionRangeConstraint = (VersionRangeConstraint) entry2.getKey();
                        if (map.containsKey(versionRangeConstraint)) {
                            Map map2 = (Map) map.get(versionRangeConstraint);
                            for (AssertionDefinition assertionDefinition : (Collection<AssertionDefinition>) ((Map) entry2.getValue()).values()) {
                                // The incoming definition wins unless this table already has an
                                // assertable definition with that primary id; for example, a
                                // non-assertable id 7 here is replaced by the other table's id 7.
                                if (!map2.containsKey(assertionDefinition.getPrimaryId()) || !((AssertionDefinition) map2.get(assertionDefinition.getPrimaryId())).isAssertable()) {
                                    map2.put(assertionDefinition.getPrimaryId(), assertionDefinition);
                                }
                            }
                        } else {
                            // A range found only in the other table is added with its whole
                            // definition map.
                            map.put(versionRangeConstraint, (Map) entry2.getValue());
                        }
                    }
                } else {
                    // A key found only in the other table is added with all its ranges.
                    hashMap.put((Key) entry.getKey(), (Map) entry.getValue());
                }
            }
            HashMap hashMap2 = new HashMap();
            for (Map.Entry entry3 : (Set<Map.Entry>) hashMap.entrySet()) {
                Key key = (Key) entry3.getKey();
                ArrayList arrayList = new ArrayList();
                // Entry order comes from HashMap iteration, so merged entry arrays need not keep
                // either input's order.
                for (Map.Entry entry4 : (Set<Map.Entry>) ((Map) entry3.getValue()).entrySet()) {
                    VersionRangeConstraint versionRangeConstraint = (VersionRangeConstraint) entry4.getKey();
                    AssertionDefinition[] assertionDefinitionArr = (AssertionDefinition[]) ((Map) entry4.getValue()).values().toArray(new AssertionDefinition[0]);
                    arrayList.add(new Entry(versionRangeConstraint, assertionDefinitionArr));
                }
                hashMap2.put(key, (Entry[]) arrayList.toArray(new Entry[0]));
            }
            // The merged table is assertable only if both inputs are.
            return new PackageVersionTable(this.type, hashMap2, (this.assertable && packageVersionTable.assertable) ? true : false);
        }
        // The message is built from a format string returned by NativeCore.d, filled with both
        // type values.
        throw new IllegalArgumentException(String.format(NativeCore.d(395918307), new Object[]{Integer.valueOf(this.type), Integer.valueOf(packageVersionTable.type)}));
    }
}
