/*
 * Keeps values of any type under long keys through weak references, so a value can disappear from
 * the cache once nothing else holds it strongly. Every locked method takes the one ReentrantLock
 * field around the map access, while store and fetch skip it and rely on the caller bracketing
 * them with lock() and unlock(). Keys arrive as Object and are cast to Long, so any other key type
 * fails with a ClassCastException. A successful lookup can still return null when the referent has
 * been collected.
 */
package app.cache.weak;

import collection.LongMap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class WeakObjectCache<T> implements ObjectCache {

    /**
     * Each value is wrapped in a Reference, so a present key may map to a cleared referent.
     */
    public final LongMap<Reference<T>> cache;
    public final ReentrantLock lock;

    public WeakObjectCache() {
        // The map's capacity, threshold and table are filled in directly here rather than through
        // a constructor.
        LongMap map = new LongMap<>();
        map.capacity = 16;
        map.threshold = 21;
        map.table = new LongMap.Entry[16];
        cache = map;
        lock = new ReentrantLock();
    }

    // Unlocked variant of put; callers hold the lock themselves.
    @Override
    public final void store(Object key, Object value) {
        WeakReference<T> newData = new WeakReference<>((T) value);

        cache.put((Long) key, newData);
    }

    // Unlocked variant of get; callers hold the lock themselves.
    @Override
    public final Object fetch(Object key) {
        Reference<T> ref = cache.get((Long) key);
        if (ref != null) {
            return ref.get();
        }

        return null;
    }

    @Override
    public final void trim(int reserve) {
        // Integer arithmetic scales the request by five thirds before passing it on, so trim(30)
        // asks for 50 and trim(10) asks for 16.
        cache.reserve(reserve * 5 / 3);
    }

    @Override
    public final void clear() {
        lock.lock();
        try {
            // Resetting size and nulling every table slot empties the map while keeping the same
            // table array.
            this.cache.size = 0;
            Arrays.fill(this.cache.table, null);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final boolean removeIfEqual(Object keyObject, Object entry) {
        Long key = (Long) keyObject;
        lock.lock();
        try {
            // lookup takes the same lock again, which a ReentrantLock allows for the thread
            // already holding it.
            Object object = lookup(key);
            // Identity comparison, so an equal but distinct value is not removed, and a collected
            // or absent value (null) never matches.
            if (object == entry && object != null) {
                lock.lock();
                try {
                    cache.remove(key);
                    return true;
                } finally {
                    lock.unlock();
                }
            }

            return false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void removeAll(ArrayList keys) {
        lock.lock();

        try {
            Iterator<Long> iterator = ((ArrayList<Long>) keys).iterator();
            while (iterator.hasNext()) {
                Long key = iterator.next();
                cache.remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The lock covers only the map read; dereferencing the weak reference happens after release
     * and may yield null if the value was collected.
     */
    public final T lookup(long key) {
        Reference<T> ref = null;

        lock.lock();
        try {
            ref = cache.get(key);
        } finally {
            lock.unlock();
        }

        if (ref != null) {
            return ref.get();
        }
        return null;
    }

    public final void putValue(long key, T data) {
        lock.lock();

        try {
            WeakReference<T> newData = new WeakReference<>(data);
            cache.put(key, newData);
        } finally {
            lock.unlock();
        }

    }

    @Override
    public final Object get(Object arg) {
        // A null key fails when unboxed to long.
        return lookup((Long) arg);
    }

    @Override
    public final void lock() {
        // Exposed so callers can hold the lock across several fetch and store calls.
        lock.lock();
    }

    @Override
    public final void put(Object key, Object data) {
        putValue((Long) key, (T) data);
    }

    @Override
    public final void remove(Object key) {
        lock.lock();
        try {
            cache.remove((Long) key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void unlock() {
        lock.unlock();
    }
}
