package com.peltara.androidcommons.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Unmodifiable lists and sets of the given items, in their order.
 */
public final class Immutable {
    private Immutable() {
    }

    @SafeVarargs
    public static <T> List<T> newList(T... items) {
        return Collections.unmodifiableList(new ArrayList<>(Arrays.asList(items)));
    }

    @SafeVarargs
    public static <T> Set<T> newSet(T... items) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(items)));
    }
}
