/*
 * Two-way map backed by two HashMaps: keyToValue is the forward map, and valueToKey holds the
 * inverse, so each value belongs to at most one key and lookups work in both directions. Every
 * change keeps both maps in step. That covers put, remove, removeByValue and clear, and also
 * removals through the key, value and entry views and their iterators. The views are built lazily,
 * once per map. They wrap keyToValue's live collections, forwarding reads and sending removals
 * back through the map so the reverse side follows. Size, equality, hashing and text all come from
 * keyToValue alone.
 */
package app.collect2;

import entries.ForwardingEntry;

import forwarding.ForwardingCollection;

import iterators.IteratorWrapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.strings.H_2;

/** Map that keeps a reverse value-to-key map in step with the key-to-value map. */
public abstract class BiMap<K, V> implements Map {
    /**
     * Forward map. It is the only source for size, get, iteration, equality and toString. It is
     * left null by the base constructors and must be assigned by the subclass before any call.
     */
    public transient HashMap keyToValue;
    /**
     * Reverse map. After every mutating call it holds exactly the inverted pairs of keyToValue,
     * which lets containsValue and removeByValue run as hash lookups rather than scans.
     */
    public transient HashMap valueToKey;
    /**
     * The three view caches start null and are filled on the first keySet, values or entrySet
     * call, so later calls return the same view object.
     */
    public transient KeySetView keySetView;
    public transient ValuesView valuesView;
    public transient EntrySetView entrySetView;

    public BiMap() {
        keySetView = null;
        valuesView = null;
        entrySetView = null;
    }

    /**
     * The int is ignored. All fields keep their default null, so the caller has to set both maps
     * and the view fields itself, as the hash-backed subclass does.
     */
    public BiMap(int unused) {}

    /**
     * Removes the pair that holds this value and returns its key. It returns null when the value
     * is absent, which callers cannot tell apart from a value stored under a null key.
     */
    @SuppressWarnings("unchecked")
    public final K removeByValue(Object value) {
        if (this.valueToKey.containsKey(value))
        {
            K key = (K) this.valueToKey.remove(value);
            this.keyToValue.remove(key);
            return key;
        }
        return null;
    }

    /**
     * Returned as a Set, since the reverse map keeps every value distinct.
     */
    @Override
    public final Set<V> values() {
        if (valuesView == null)
        {
            valuesView = new ValuesView<>(keyToValue.values(), this);
        }
        return valuesView;
    }

    @Override
    public final void clear()
    {
        keyToValue.clear();
        valueToKey.clear();
    }

    @Override
    public final boolean containsKey(Object key) {
        return keyToValue.containsKey(key);
    }

    /**
     * Answered from the reverse map in constant time, instead of scanning keyToValue's values.
     */
    @Override
    public final boolean containsValue(Object value)
    {
        return valueToKey.containsKey(value);
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        if (entrySetView == null)
        {
            entrySetView = new EntrySetView<>(keyToValue.entrySet(), this);
        }
        return entrySetView;
    }

    /**
     * Equal to any Map with the same entries, because HashMap.equals compares entry sets; the
     * other map's type does not matter.
     */
    @Override
    public final boolean equals(Object other) {
        return keyToValue.equals(other);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final V get(Object key) {
        return (V) keyToValue.get(key);
    }

    @Override
    public final int hashCode() {
        return keyToValue.hashCode();
    }

    @Override
    public final boolean isEmpty()
    {
        return keyToValue.isEmpty();
    }

    @Override
    public final Set<K> keySet() {
        if (keySetView == null)
        {
            keySetView = new KeySetView<>(keyToValue.keySet(), this);
        }
        return keySetView;
    }

    /**
     * Unlinks the key's old value, then the value's old key, and only then inserts both
     * directions, so no stale reverse entry survives. Example: with {a=1, b=2}, put(a, 2) drops
     * 1→a, then removes b (which held 2), and stores a=2 and 2=a, leaving {a=2} and returning 1.
     * Giving a value that another key holds silently drops that other key.
     */
    @Override
    public final Object put(Object key, Object value) {
        HashMap valueToKey = this.valueToKey;
        HashMap keyToValue = this.keyToValue;
        if (keyToValue.containsKey(key))
        {
            valueToKey.remove(keyToValue.get(key));
        }
        if (valueToKey.containsKey(value))
        {
            keyToValue.remove(valueToKey.get(value));
        }
        Object returnValue = keyToValue.put(key, value);
        valueToKey.put(value, key);
        return returnValue;
    }

    /**
     * Each entry goes through put, so when two entries share a value, the one iterated later wins
     * and the earlier key is dropped.
     */
    @Override
    public final void putAll(Map from) {
        for (Map.Entry entry : (Set<Map.Entry>) from.entrySet())
        {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns null both when the key is absent and when its value is null; in both present cases
     * the reverse entry is removed too.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final V remove(Object key) {
        HashMap keyToValue = this.keyToValue;
        if (keyToValue.containsKey(key))
        {
            V value = (V) keyToValue.remove(key);
            this.valueToKey.remove(value);
            return value;
        }
        return null;
    }

    @Override
    public final int size() {
        return keyToValue.size();
    }

    @Override
    public final String toString() {
        return keyToValue.toString();
    }

    /**
     * Entry wrapper whose setValue goes through the owning map, so changing a value during
     * iteration also updates valueToKey.
     */
    public static final class BiMapEntry<K, V> extends ForwardingEntry<K, V> {

        public final BiMap<K, V> map;

        public BiMapEntry(Map.Entry<K, V> delegate, BiMap<K, V> map) {
            super(delegate);
            this.map = map;
        }

        @Override
        public final V setValue(V value) {
            K key = this.delegate.getKey();
            BiMap<K, V> map = this.map;
            boolean containsValue = map.valueToKey.containsKey(value);

            // A value already bound to a different key is rejected rather than moved. The key is
            // compared with equals.
            if (containsValue && !Objects.equals(map.valueToKey.get(value), key))
            {
                throw new IllegalArgumentException(H_2.d(1316112269));
            }

            // Example: with {a=1}, setting a's value to 2 makes put remove 1→a and add 2→a; the
            // wrapped entry then gets the same value, and 1 is returned. Setting a value the key
            // already holds passes the check above and changes nothing.
            V previous = this.delegate.getValue();
            map.put(key, value);
            this.delegate.setValue(value);
            return previous;
        }
    }

    /**
     * Iterator over the entry view that hands out BiMapEntry wrappers and removes the reverse pair
     * when an entry is removed.
     */
    public static final class EntrySetIterator<K, V> extends IteratorWrapper {

        public BiMapEntry<K, V> lastEntry = null;
        /**
         * Set by next and cleared by remove, so remove without a fresh next throws
         * IllegalStateException.
         */
        public boolean canRemove = false;
        public final BiMap<K, V> map;

        public EntrySetIterator(Iterator<Map.Entry<K, V>> delegate, BiMap<K, V> map) {
            super(0, delegate);
            this.map = map;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final Object next() {
            Map.Entry<K, V> entry = (Map.Entry<K, V>) this.delegate.next();
            BiMapEntry<K, V> lastEntry = new BiMapEntry<K, V>(entry, this.map);

            this.lastEntry = lastEntry;
            this.canRemove = true;
            return lastEntry;
        }

        @Override
        public final void remove() {
            if (!this.canRemove)
            {
                throw new IllegalStateException(H_2.d(350714501));
            }

            // The value is read from the last entry before super.remove, and the same value is
            // then dropped from valueToKey.
            Object value = this.lastEntry.delegate.getValue();
            super.remove();
            this.map.valueToKey.remove(value);
            this.lastEntry = null;
            this.canRemove = false;
        }
    }

    public static final class EntrySetView<K, V> extends BiMapView<K, V, Map.Entry<K, V>> implements Set<Map.Entry<K, V>> {

        public EntrySetView(Collection delegate, BiMap map) {
            super(delegate, map);
        }

        @Override
        public final Iterator<Map.Entry<K, V>> iterator() {
            Iterator<Map.Entry<K, V>> iterator = this.delegate.iterator();
            BiMap<K, V> map = this.map;
            return new EntrySetIterator<K, V>(iterator, map);
        }

        /**
         * Removes only when the key is present and its current value matches the given entry's
         * value, with null matching null. Example: with {a=1}, removing (a, 2) returns false and
         * removing (a, 1) deletes both directions.
         */
        @Override
        public final boolean remove(Object element) {
            if (element instanceof Map.Entry)
            {
                Map.Entry entry = (Map.Entry) element;
                Object key = entry.getKey();
                BiMap<K, V> map = this.map;
                boolean keyExists = map.keyToValue.containsKey(key);
                if (keyExists)
                {
                    Object value = map.keyToValue.get(key);
                    Object entryValue = entry.getValue();
                    boolean sameValue = value == null
                        ? entryValue == null
                        : value.equals(entryValue);
                    if (sameValue)
                    {
                        map.keyToValue.remove(key);
                        map.valueToKey.remove(value);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Iterator over the values view. It remembers the last value so a removal can also drop that
     * value's reverse entry.
     */
    public static final class ValueIterator<V> extends IteratorWrapper {

        public V lastValue = null;
        public boolean canRemove = false;
        public final BiMap<Object, V> map;

        @SuppressWarnings("unchecked")
        public ValueIterator(Iterator<V> delegate, BiMap<?, V> map) {
            super(0, delegate);
            this.map = (BiMap<Object, V>) map;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final V next() {
            V value = (V) this.delegate.next();
            this.lastValue = value;
            this.canRemove = true;

            return value;
        }

        /**
         * super.remove handles the forward side, and the remembered value is then removed from
         * valueToKey; calling it twice in a row throws.
         */
        @Override
        public final void remove() {
            if (!this.canRemove)
            {
                throw new IllegalStateException(H_2.d(526734429));
            }

            super.remove();
            this.map.valueToKey.remove(this.lastValue);
            this.lastValue = null;
            this.canRemove = false;
        }
    }

    public static final class ValuesView<V> extends BiMapView<Object, V, V> implements Set<V> {

        /**
         * Answered from the reverse map by hashing rather than by scanning the values collection.
         */
        @Override
        public final boolean contains(Object element) {
            return this.map.valueToKey.containsKey(element);
        }

        @Override
        public final Iterator<V> iterator() {
            Iterator<V> iterator = this.delegate.iterator();
            BiMap<Object, V> map = this.map;
            return new ValueIterator<V>(iterator, map);
        }

        /**
         * The reverse map yields the key to remove, so one call removes both directions.
         */
        @Override
        public final boolean remove(Object element) {
            BiMap<Object, V> map = this.map;
            if (map.valueToKey.containsKey(element))
            {
                Object key = map.valueToKey.remove(element);
                map.keyToValue.remove(key);
                return true;
            }
            return false;
        }

        public ValuesView(Collection delegate, BiMap map) {
            super(delegate, map);
        }
    }

    /**
     * Iterator over the key view that keeps valueToKey in step on remove.
     */
    public static final class KeyIterator<K> extends IteratorWrapper {

        public K lastKey = null;
        public boolean canRemove = false;
        public final BiMap<K, ?> map;

        public KeyIterator(Iterator<K> delegate, BiMap<K, ?> map) {
            super(0, delegate);
            this.map = map;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final K next() {
            K key = (K) this.delegate.next();
            this.lastKey = key;
            this.canRemove = true;

            return key;
        }

        @Override
        public final void remove() {
            if (!this.canRemove)
            {
                throw new IllegalStateException(H_2.d(189808486));
            }

            BiMap<K, ?> map = this.map;
            // The value has to be fetched before super.remove, because once the key is gone
            // keyToValue can no longer supply it.
            Object value = map.keyToValue.get(this.lastKey);
            super.remove();
            map.valueToKey.remove(value);
            this.lastKey = null;
            this.canRemove = false;
        }
    }

    public static final class KeySetView<K> extends BiMapView<K, Object, K> implements Set<K> {

        /**
         * Checked against keyToValue directly.
         */
        @Override
        public final boolean contains(Object element) {
            return this.map.keyToValue.containsKey(element);
        }

        @Override
        public final Iterator<K> iterator() {
            Iterator<K> iterator = this.delegate.iterator();
            BiMap<K, Object> map = this.map;
            return new KeyIterator<K>(iterator, map);
        }

        /**
         * Removes the key and then the reverse entry for the value that keyToValue.remove
         * returned.
         */
        @Override
        public final boolean remove(Object element) {
            BiMap<K, Object> map = this.map;
            if (map.keyToValue.containsKey(element))
            {
                Object value = map.keyToValue.remove(element);
                map.valueToKey.remove(value);
                return true;
            }
            return false;
        }

        public KeySetView(Collection delegate, BiMap map) {
            super(delegate, map);
        }
    }

    /**
     * Base for the three views. Reads forward to keyToValue's collection, while clear, removeAll
     * and retainAll go through the map or the view's own remove and iterator so that both maps
     * stay in step.
     */
    public abstract static class BiMapView<K, V, E> extends ForwardingCollection<E> {

        public final BiMap<K, V> map;

        public BiMapView(Collection<E> delegate, BiMap<K, V> map) {
            super(delegate);
            this.map = map;
        }

        /**
         * Clearing any view empties the whole map in both directions.
         */
        @Override
        public final void clear() {
            this.map.clear();
        }

        @Override
        public final boolean equals(Object other) {
            // The view compares as its underlying collection unless it is the same object; the
            // values view compares as the set of values.
            if (other == this)
            {
                return true;
            }
            else if (this instanceof ValuesView)
            {
                return this.map.valueToKey.keySet().equals(other);
            }
            else
            {
                return this.delegate.equals(other);
            }
        }

        /**
         * Matches equals: the values view hashes the reverse map's key set, and the others hash
         * their underlying collection.
         */
        @Override
        public final int hashCode() {
            return this instanceof ValuesView ? map.valueToKey.keySet().hashCode() : delegate.hashCode();
        }

        /**
         * Skipped when either the map or the argument is empty; otherwise each element goes
         * through this view's remove. Example: removing [x, a] from keys {a} returns true and
         * removes only a.
         */
        @Override
        public final boolean removeAll(Collection<?> elements) {
            boolean changed = false;
            if (!this.map.keyToValue.isEmpty() && !elements.isEmpty()) {
                for (Object element : elements) {
                    changed |= this.remove(element);
                }
            }
            return changed;
        }

        /**
         * On an empty map nothing changes and false is returned. An empty argument clears
         * everything and returns true. Otherwise elements not in the argument are removed through
         * this view's own iterator, so the reverse map follows each removal.
         */
        @Override
        public final boolean retainAll(Collection<?> elements) {
            BiMap<K, V> map = this.map;
            if (map.keyToValue.isEmpty())
            {
                return false;
            }
            else if (elements.isEmpty())
            {
                map.clear();
                return true;
            }
            else
            {
                boolean removed = false;
                Iterator<E> iterator = this.iterator();
                while (iterator.hasNext())
                {
                    if (!elements.contains(iterator.next()))
                    {
                        iterator.remove();
                        removed = true;
                    }
                }
                return removed;
            }
        }
    }
}
