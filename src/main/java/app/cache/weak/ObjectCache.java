package app.cache.weak;

import java.util.ArrayList;

/**
 * Generic key/value cache contract: simple get/put/remove plus explicit locking around compound
 * mutations.
 */
public interface ObjectCache<K, T> {

    T get(K key);

    /**
     * lock and unlock bracket compound mutations made with fetch and store.
     */
    void lock();

    void put(K key, T value);

    void remove(K key);

    void unlock();

    void clear();

    T fetch(K key);

    void trim(int reserve);

    void removeAll(ArrayList keys);

    void store(K key, T value);

    boolean removeIfEqual(K key, T value);
}
