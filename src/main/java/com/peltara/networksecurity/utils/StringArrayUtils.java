package com.peltara.networksecurity.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class StringArrayUtils {
    /**
     * Example: preferred [b, x, a] with values [a, b, c, b] gives [b, a, c]. Duplicates of
     * preferred entries in values collapse. Null values returns org.apache.commons.lang3.ArrayUtils.EMPTY_STRING_ARRAY. An empty preferred
     * returns the same array.
     */
    public static String[] mergePreferred(List<String> preferred, String[] values) {
        if (values == null) {
            return org.apache.commons.lang3.ArrayUtils.EMPTY_STRING_ARRAY;
        }
        if (preferred == null || preferred.isEmpty()) {
            return values;
        }
        // preferred values that are present come first, the rest keep their order behind them
        ArrayList<String> remaining = new ArrayList<>();
        remaining.addAll(Arrays.asList(values));
        remaining.removeAll(preferred);
        ArrayList<String> present = new ArrayList<>();
        HashSet<String> available = new HashSet<>(Arrays.asList(values));
        for (String value : preferred) {
            if (available.contains(value)) {
                present.add(value);
            }
        }
        remaining.addAll(0, present);
        return remaining.toArray(new String[remaining.size()]);
    }
}
