/*
 * Singleton MapIterator and Iterator whose getValue, inherited from MapEntryBase, always throws
 * IllegalStateException.
 */
package iterators;

import app.collections.MapIterator;

import java.util.Iterator;

public final class EmptyMapIterator<K, V> extends MapEntryBase<K, V> implements MapIterator, Iterator {
    public static final EmptyMapIterator INSTANCE = new EmptyMapIterator();
}
