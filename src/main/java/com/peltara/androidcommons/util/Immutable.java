package com.peltara.androidcommons.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unmodifiable lists, sets and maps of the given items, in their order.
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

    /** Collects entries in order; a key given again takes the later value. */
    public static final class MapBuilder<K, V> {
        private final Map<K, V> entries = new LinkedHashMap<>();

        public MapBuilder<K, V> withEntry(K key, V value) {
            entries.put(key, value);
            return this;
        }

        public Map<K, V> build() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(entries));
        }
    }
}
