package entries;

import java.util.Map;

/** A map entry that passes every call on to the entry it wraps ({@link #delegate}). */
public class ForwardingEntry<K, V> implements Map.Entry<K, V> {
    public final Map.Entry<K, V> delegate;

    public ForwardingEntry(Map.Entry<K, V> delegate) {
        this.delegate = delegate;
    }

    @Override
    public K getKey() {
        return delegate.getKey();
    }

    @Override
    public V getValue() {
        return delegate.getValue();
    }

    @Override
    public V setValue(V value) {
        return delegate.setValue(value);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || delegate.equals(other);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
