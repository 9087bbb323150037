/*
 * Caches int[] and byte[] arrays for reuse under a byte budget, evicting the least recently used
 * first. Each array is filed in groupedMap under a pooled Key2 of length and class. sizeMap keeps,
 * per class, a sorted count of cached arrays per length, so lookups can find the smallest cached
 * length that fits. currentSize tracks cached bytes, which is element size times length taken from
 * the class's ArrayAdapter. Every add or removal updates groupedMap, sizeMap and currentSize
 * together, and the public methods are synchronized on the pool.
 */
package app.pool2;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.NavigableMap;
import java.util.TreeMap;

import app.strings.NativeCore;

public final class LruArrayPool implements ArrayPool {
    public final KeyedPool<Key2, Object> groupedMap = new KeyedPool<>();
    public final KeyPool keyPool = new KeyPool();
    /**
     * Maps each class to a TreeMap of array length to the number of arrays of that length that are
     * cached. A length is removed when its count reaches zero.
     */
    public final HashMap sizeMap = new HashMap<>();
    public final HashMap arrayAdapters = new HashMap<>();
    /**
     * Bytes held by cached arrays. maxSize is the budget in the same unit.
     */
    public int currentSize;
    public final int maxSize;

    /**
     * Lookup and storage key. Two keys are equal when length and class match, and the class is
     * compared by identity. Instances are mutable and reused, so a key handed to groupedMap must
     * not be changed while it is stored there.
     */
    public static final class Key2 implements LicenseStatus {
        public final KeyPool keyPool;
        public int size;
        public Class<?> type;

        public Key2(KeyPool keyPool) {
            this.keyPool = keyPool;
        }

        @Override
        public final void offer() {
            this.keyPool.d(this);
        }

        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof Key2)) {
                return false;
            }
            Key2 key = (Key2) o;
            if (this.size != key.size || this.type != key.type) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int hashCode = this.size * 31;
            Class<?> cls = this.type;
            return hashCode + (cls != null ? cls.hashCode() : 0);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(NativeCore.d(478704161));
            sb.append(this.size);
            sb.append(NativeCore.d(1702073596));
            sb.append(this.type);
            sb.append('}');
            return sb.toString();
        }
    }

    public static final class KeyPool extends F6.a_2 {
        public KeyPool() {
        }

        /**
         * Creates a key bound to this pool, used when no spare key can be polled.
         */
        public final LicenseStatus i() {
            return new Key2(this);
        }
    }

    /**
     * Creates the class's count map on first use, so callers never get null.
     */
    public final NavigableMap<Integer, Integer> getSizeMap(Class<?> cls) {
        HashMap hashMap = this.sizeMap;
        NavigableMap<Integer, Integer> navigableMap = (NavigableMap) hashMap.get(cls);
        if (navigableMap == null) {
            navigableMap = new TreeMap();
            hashMap.put(cls, navigableMap);
        }
        return navigableMap;
    }

    public LruArrayPool(int i) {
        this.maxSize = i;
    }

    @Override
    public final synchronized void trimMemory(int n) {
        if (n >= 40) {
            clearMemory();
        } else if (n >= 20 || n == 15) {
            evictToSize(this.maxSize / 2);
        }
    }

    @Override
	public final synchronized void clearMemory() {
        evictToSize(0);
    }

    /**
     * Evicts the least recently taken arrays until currentSize is at most i bytes, keeping the
     * sizeMap counts in step. For example, with currentSize 5000, evicting an int[] of 300 frees
     * 1200 bytes and leaves 3800.
     */
    public final void evictToSize(int i) {
        while (this.currentSize > i) {
            Object evictLeast = this.groupedMap.evictLeast();
            B9.b_2.d(evictLeast);
            ArrayAdapter adapter = getAdapter(evictLeast.getClass());
            this.currentSize -= adapter.getElementSize() * adapter.getLength(evictLeast);
            decrementSizeCount(adapter.getLength(evictLeast), evictLeast.getClass());
            if (Log.isLoggable(adapter.getTag(), 2)) {
                adapter.getLength(evictLeast);
            }
        }
    }

    /**
     * Arrays bigger than half the budget are not pooled at all. With maxSize 4096, an int[] of 600
     * (2400 bytes) is dropped. An accepted array is filed and counted, and then the pool is
     * trimmed back to maxSize.
     */
    @Override
    public final synchronized <T> void put(T t) {
        Class cls = t.getClass();
        ArrayAdapter adapter = getAdapter(cls);
        int length = adapter.getLength(t);
        int elementSize = adapter.getElementSize() * length;
        if (elementSize <= this.maxSize / 2) {
            KeyPool keyPool = this.keyPool;
            // Reuses a spare key from the key pool's deque when one is there; otherwise it makes a
            // new one.
            LicenseStatus licenseStatus = (LicenseStatus) ((ArrayDeque) keyPool.b).poll();
            if (licenseStatus == null) {
                licenseStatus = keyPool.i();
            }
            Key2 key = (Key2) licenseStatus;
            key.size = length;
            key.type = cls;
            this.groupedMap.put(key, t);
            NavigableMap sizeMap = getSizeMap(cls);
            Integer num = (Integer) sizeMap.get(key.size);
            sizeMap.put(key.size, Integer.valueOf(num == null ? 1 : num.intValue() + 1));
            this.currentSize += elementSize;
            evictToSize(this.maxSize);
        }
    }

    /**
     * Returns an array of at least length i. If allowed, it uses the smallest cached length at or
     * above i; otherwise it returns a cached or new array of exactly length i. Callers can
     * therefore get a longer array than they asked for.
     */
    @Override
    public final synchronized <T> T getArray(int i, Class<T> cls) {
        LicenseStatus licenseStatus;
        Integer num = (Integer) getSizeMap(cls).ceilingKey(i);
        if (num != null) {
            // A larger cached array is reused only while the pool is at most half full or the size fits.
            if (this.currentSize == 0 || this.maxSize / this.currentSize >= 2 || num.intValue() <= i * 8) {
                KeyPool keyPool = this.keyPool;
                licenseStatus = (LicenseStatus) ((ArrayDeque) keyPool.b).poll();
                if (licenseStatus == null) {
                    licenseStatus = keyPool.i();
                }
                Key2 key = (Key2) licenseStatus;
                key.size = num.intValue();
                key.type = cls;
                return findArray(key, cls);
            }
        }
        KeyPool keyPool2 = this.keyPool;
        licenseStatus = (LicenseStatus) ((ArrayDeque) keyPool2.b).poll();
        if (licenseStatus == null) {
            licenseStatus = keyPool2.i();
        }
        Key2 key2 = (Key2) licenseStatus;
        key2.size = i;
        key2.type = cls;
        return findArray(key2, cls);
    }

    /**
     * Always looks up or allocates a byte[] of exactly length 8.
     */
    @Override
    public final synchronized Object getByteArray() {
        Class cls = byte[].class;

		KeyPool keyPool = this.keyPool;
		LicenseStatus licenseStatus = (LicenseStatus) ((ArrayDeque) keyPool.b).poll();
			if (licenseStatus == null) {
				licenseStatus = keyPool.i();
			}
			Key2 key = (Key2) licenseStatus;
			key.size = 8;
			key.type = cls;
		return findArray(key, cls);
	}

    /**
     * Takes a cached array for the exact key, or allocates one of key.size when none is stored.
     * Only a taken array changes currentSize and the counts.
     */
    public final <T> T findArray(Key2 key, Class<T> cls) {
        T t;
        ArrayAdapter adapter = getAdapter(cls);
        t = (T) this.groupedMap.take(key);
        if (t != null) {
            this.currentSize -= adapter.getElementSize() * adapter.getLength(t);
            decrementSizeCount(adapter.getLength(t), cls);
        }
        if (t == null) {
            return (T) adapter.newArray(key.size);
        }
        return t;
    }

    /**
     * A missing count means sizeMap and groupedMap disagree, and this is reported as a
     * NullPointerException. A count of 1 removes the length, so ceilingKey never offers a length
     * with nothing cached.
     */
    public final void decrementSizeCount(int i, Class<?> cls) {
        NavigableMap sizeMap = getSizeMap(cls);
        Integer num = (Integer) sizeMap.get(i);
        if (num == null) {
            StringBuilder sb = new StringBuilder(NativeCore.d(612066148));
            sb.append(i);
            sb.append(NativeCore.d(707464625));
            sb.append(this);
            throw new NullPointerException(sb.toString());
        } else if (num.intValue() == 1) {
            sizeMap.remove(i);
        } else {
            sizeMap.put(i, num.intValue() - 1);
        }
    }

    /**
     * Each adapter is made once per class and cached. Only int[] and byte[] are supported; any
     * other class throws IllegalArgumentException.
     */
    public final <T> ArrayAdapter<T> getAdapter(Class<T> cls) {
        HashMap hashMap = this.arrayAdapters;
        ArrayAdapter arrayAdapter = (ArrayAdapter) hashMap.get(cls);
        if (arrayAdapter == null) {
            if (cls.equals(int[].class)) {
                arrayAdapter = new IntArrayAdapter();
            } else if (cls.equals(byte[].class)) {
                arrayAdapter = new ByteArrayAdapter();
            } else {
                StringBuilder sb = new StringBuilder(NativeCore.d(53872414));
                sb.append(cls.getSimpleName());
                throw new IllegalArgumentException(sb.toString());
            }
            hashMap.put(cls, arrayAdapter);
        }
        return arrayAdapter;
    }
}
