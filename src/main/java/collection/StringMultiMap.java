/*
 * Maps string keys to arrays of string values in a HashMap. putValue stores one-element arrays,
 * while toString, equals and hashCode handle arrays of any length and treat a missing array as
 * empty. hashCode sums per-entry hashes, so it does not depend on iteration order, but toString
 * follows the HashMap's order. Loading the class builds a list of date formats through
 * DateFormats.newFormat, pairing patterns that end in a quoted Z with UTC, date-only patterns with
 * GMT_MINUS_12 and the rest with a null zone.
 */
package collection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import app.strings.NativeCore;
import date.DateFormats;

public final class StringMultiMap implements Serializable {
    /**
     * Values are String arrays keyed by String.
     */
    public HashMap values = null;

    static {
        TimeZone timeZone = DateFormats.UTC;
        ArrayList arrayList = new ArrayList();
        arrayList.add(DateFormats.newFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", timeZone));
        arrayList.add(DateFormats.newFormat("yyyy-MM-dd'T'HH:mm:ssZ", null));
        arrayList.add(DateFormats.newFormat("yyyy-MM-dd'T'HH:mm:ss", null));
        arrayList.add(DateFormats.newFormat("yyyy-MM-dd' 'HH:mm:ss'Z'", timeZone));
        arrayList.add(DateFormats.newFormat("yyyy-MM-dd' 'HH:mm:ssZ", null));
        arrayList.add(DateFormats.newFormat("yyyy-MM-dd' 'HH:mm:ss", null));
        TimeZone timeZone2 = DateFormats.GMT_MINUS_12;
        arrayList.add(DateFormats.newFormat("yyyy-MM-dd", timeZone2));
        arrayList.add(DateFormats.newFormat("yyyy:MM:dd", timeZone2));
    }

    public StringMultiMap() {
        this.values = new HashMap();
    }

    /**
     * A null value removes the key; otherwise any earlier array is replaced, so putting "a" with
     * "x" and then "a" with "y" leaves only ["y"].
     */
    public final void putValue(String str, String str2) {
        HashMap hashMap = this.values;
        if (str2 != null) {
            hashMap.put(str, new String[]{str2});
        } else {
            hashMap.remove(str);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        HashMap hashMap = this.values;
        Set keySet = hashMap.keySet();
        // Keys are copied to an array before the loop, in the HashMap's order, which is not fixed.
        String[] strArr = (String[]) keySet.toArray(new String[keySet.size()]);
        for (String str : strArr) {
            String[] strArr2 = (String[]) hashMap.get(str);
            if (strArr2 == null) {
                strArr2 = new String[0];
            }
            for (String str2 : strArr2) {
                // The pair separator goes only between pairs, never before the first.
                if (sb2.length() > 0) {
                    sb2.append(NativeCore.d(1379645752));
                }
                sb2.append(str);
                sb2.append(NativeCore.d(785143639));
                sb2.append(str2);
            }
        }
        return sb2.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StringMultiMap) {
            HashMap hashMap = ((StringMultiMap) obj).values;
            HashMap hashMap2 = this.values;
            // Equal sizes plus a match for every key of this map are enough: a key absent on the
            // other side reads as an empty array, which only matches an empty array here.
            if (hashMap.size() == hashMap2.size()) {
                Set keySet = hashMap2.keySet();
                for (String str : (String[]) keySet.toArray(new String[keySet.size()])) {
                    String[] strArr = (String[]) hashMap.get(str);
                    if (strArr == null) {
                        strArr = new String[0];
                    }
                    String[] strArr2 = (String[]) hashMap2.get(str);
                    if (strArr2 == null) {
                        strArr2 = new String[0];
                    }
                    if (strArr.length != strArr2.length) {
                        return false;
                    }
                    // Values are compared position by position, so their order matters.
                    for (int i = 0; i < strArr.length; i++) {
                        if (!strArr[i].equals(strArr2[i])) {
                            return false;
                        }
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
            // Each entry adds its array hash XOR its key hash; because addition is order-free, the
            // total is independent of entry order.
            i += Arrays.hashCode((Object[]) entry.getValue()) ^ Objects.hashCode(entry.getKey());
        }
        return i;
    }
}
