/*
 * Shared singleton MapIterator on MapEntryBase, so its getValue always throws
 * IllegalStateException.
 */
package iterators;

import app.collections.MapIterator;

import java.util.Iterator;

public final class EmptyMapEntry<K, V> extends MapEntryBase<K, V> implements MapIterator, Iterator {
    public static final EmptyMapEntry INSTANCE = new EmptyMapEntry();
}
