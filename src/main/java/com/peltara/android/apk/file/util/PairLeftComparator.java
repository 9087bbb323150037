package com.peltara.android.apk.file.util;

import com.peltara.utils.tuple.Pair;

import java.util.Comparator;

/**
 * Comparator that operates over Pairs and compares their left item.
 */
public final class PairLeftComparator implements Comparator<Pair<Integer, Integer>> {
    @Override
    public int compare(Pair<Integer, Integer> o1, Pair<Integer, Integer> o2) {
        // Orders by the left value only, so pairs with equal left values compare as 0 whatever
        // their right values.
        if (o1.left < o2.left) {
            return -1;
        } else if (o1.left.equals(o2.left)) {
            return 0;
        }
        return 1;
    }
}
