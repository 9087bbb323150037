/*
 * Keeps name/value pairs under optional groups in a sorted set, where two entries count as the
 * same key when their groups are equal (or both null) and their names match ignoring case. The
 * value plays no part in that key. put replaces any entry with the same key, getValues and
 * getNames filter by group, and findValue reads from the null group with a fallback. Builder holds
 * a list of records and can bulk-insert names with null values.
 */
package auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import errors.InvalidArgumentException;

import app.session2.StringDecoder;

import app.strings.NativeCore;

public final class ResultStore {
    /**
     * Ordered and de-duplicated by Entry.compareTo, not equals: null group first, then groups in
     * natural order, then names ignoring case.
     */
    public final TreeSet<Entry> entries = new TreeSet();

    public static final class Entry implements Comparable<Entry> {
        public final String group, name, value;

        public Entry(String group, String name, String value) {
            this.group = group;
            this.name = name;
            this.value = value;
        }

        // Orders by group (null first), then by name ignoring case
        @Override
        public final int compareTo(Entry other) {
            int res;
            if (this.group == null) {
                res = other.group == null ? 0 : -1;
            } else {
                if (other.group == null) {
                    res = 1;
                } else {
                    res = this.group.compareTo(other.group);
                }
            }
            // Names decide only when groups tie; for example "Id" and "ID" in one group give 0, so
            // the set keeps just one of them. A null name would throw here.
            if (res == 0) return this.name.compareToIgnoreCase(other.name);
            return res;
        }
    }

    public static final class Builder {

        public static final String constantG = StringDecoder.decode("",
                60, 6, 88);
        public static final String constantH = StringDecoder.decode("",
                66, 16, 126);
        public static final String constantI = StringDecoder.decode("",
                82, 5, 81);
        public static final String constantJ = StringDecoder.decode("",
                87, 16, 61);
        public static final String constantK = StringDecoder.decode("",
                103, 24, 21);
        public static final String constantL = StringDecoder.decode("",
                127, 13, 58);
        public static final String constantM = StringDecoder.decode("",
                140, 12, 89);
        public static final String constantN = StringDecoder.decode("",
                152, 12, 94);
        public static final String constantO = StringDecoder.decode("",
                164, 18, 92);
        public static final String constantP = StringDecoder.decode("",
                182, 14, 84);
        public static final String constantQ = StringDecoder.decode("",
                196, 18, 112);

        public final List<Record> records;
        public ArrayList items;
        public List<String> firstGroup, secondGroup, thirdGroup;
        public String str;

        public Builder(List<Record> records) {
            this.records = records;
        }

        /**
         * Puts each non-null item as a name with a null value under group. A null list does
         * nothing, and names that match ignoring case end up as one entry.
         */
        public static void addAll(ResultStore resultStore, String group, List<String> items) {
            if (items != null) {
                for (String item : items) {
                    if (item != null) {
                        resultStore.put(group, item, null);
                    }
                }
            }
        }
    }

    public static final class Record {
        public final String group, name, value;

        public Record(String group, String name, String value) {
            this.group = group;
            this.name = name;
            this.value = value;
        }
    }

    public final void put(String group, String name, String value) throws InvalidArgumentException {
        ResultStore.Entry newEntry = new ResultStore.Entry(group, name, value);
        // Checked before the entry reaches the set, because compareTo dereferences the name.
        if (name == null) {
            throw new InvalidArgumentException(StringDecoder.decode("",
                    0, 20, 30));
        }
        TreeSet newEntries = entries;
        // TreeSet.add keeps an existing equal element, so removing first is what lets the new
        // value and name spelling replace the old ones; e.g. put(null, "Key", "a") then put(null,
        // "key", "b") leaves only key=b.
        newEntries.remove(newEntry);
        newEntries.add(newEntry);
    }

    /**
     * Builds a new map from name to value for entries whose group equals the argument, where null
     * matches only null.
     */
    public final HashMap getValues(String group) {
        TreeSet<Entry> newEntries = this.entries;
        HashMap map = new HashMap();
        for (ResultStore.Entry entry : newEntries) {
            String entryGroup = entry.group;
            if ((entryGroup == null && group == null) || (group != null && group.equals(entryGroup))) {
                map.put(entry.name, entry.value);
            }
        }
        return map;
    }

    /**
     * Same group filter as getValues, but keeps the set's order, so names come out sorted ignoring
     * case.
     */
    public final ArrayList getNames(String group) {
        TreeSet<Entry> newEntries = this.entries;
        ArrayList arrayList = new ArrayList();
        for (ResultStore.Entry entry : newEntries) {
            String entryGroup = entry.group;
            if ((entryGroup == null && group == null) || (group != null && group.equals(entryGroup))) {
                arrayList.add(entry.name);
            }
        }
        return arrayList;
    }

    // Looks up the value stored under name in the null group
    public final synchronized String findValue(String name) throws InvalidArgumentException {
        String result;

        // Only group and name take part in comparison, so the value given to this search key does
        // not affect the lookup.
        ResultStore.Entry searchKey = new ResultStore.Entry(null, name, NativeCore.decode(243115064));

        if (name == null) {
            throw new InvalidArgumentException(StringDecoder.decode("",
                    20, 20, 81));
        }
        // ceiling gives the least entry not below the key. It is a match only if it compares
        // equal, meaning null group and the same name ignoring case.
        ResultStore.Entry entryCeiling = this.entries.ceiling(searchKey);
        if (entryCeiling == null || entryCeiling.compareTo(searchKey) != 0) {
            result = NativeCore.decode(1964998742);  // default value
        } else {
            result = entryCeiling.value;
        }
        return result;
    }
}
