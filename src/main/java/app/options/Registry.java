package app.options;

import java.util.LinkedHashMap;

/**
 * Holds a map of entries.
 */
public final class Registry {
    public final LinkedHashMap entries;

    /**
     * Stores the given map itself, not a copy. Order follows LinkedHashMap insertion order.
     */
    public Registry(LinkedHashMap entries) {
        this.entries = entries;
    }
}
