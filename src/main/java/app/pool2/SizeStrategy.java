/*
 * Stores bitmaps for LruBitmapPool, grouped by the size from K1.j_2.c together with config, and
 * finds one to reuse for a requested width, height and config. groupedMap holds the bitmaps under
 * pooled Key2 keys. sizesMap keeps, per config, a sorted count of pooled bitmaps per size, so get
 * can pick the smallest stored size that is large enough. put and decrementSize keep those counts
 * matched to groupedMap. LruBitmapPool's eviction calls decrementSize itself after taking a bitmap
 * from groupedMap.
 */
package app.pool2;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

import app.strings.NativeCore;

public final class SizeStrategy {

	/**
	 * Formats a size and config for messages; Key2.toString also uses it.
	 */
	public static String describe(int i, Bitmap.Config config) {
        StringBuilder sb = new StringBuilder(NativeCore.d(1334103320));
        sb.append(i);
        sb.append(NativeCore.d(783005675));
        sb.append(config);
        sb.append(NativeCore.d(1178664489));
        return sb.toString();
    }
	/**
	 * Key made of size and config, with configs compared through K1.j_2.a. Keys are mutable and
	 * reused, so a key stored in groupedMap must not be changed.
	 */
	public static final class Key2 implements LicenseStatus {
		public final KeyPool keyPool;
		public int size;
		public Bitmap.Config config;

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
            if (this.size != key.size || !K1.j_2.a(this.config, key.config)) {
				return false;
			}
			return true;
		}

        @Override
        public final int hashCode() {
            int hashCode = this.size * 31;
            Bitmap.Config config = this.config;
            return hashCode + (config != null ? config.hashCode() : 0);
        }

		@Override
		public final String toString() {
			return SizeStrategy.describe(this.size, this.config);
		}
	}

	public static final class KeyPool extends F6.a_2 {
		public KeyPool() {
		}

        /**
         * Creates a key bound to this pool when no spare key can be polled.
         */
        public final LicenseStatus i() {
			return new Key2(this);
		}
	}

    public static final Bitmap.Config[] RGB_565_CONFIGS = {Bitmap.Config.RGB_565};
    public static final Bitmap.Config[] ARGB_8888_CONFIGS;
    public static final Bitmap.Config[] DEFAULT_CONFIGS;
    public static final Bitmap.Config[] ARGB_4444_CONFIGS = {Bitmap.Config.ARGB_4444};
    public static final Bitmap.Config[] ALPHA_8_CONFIGS = {Bitmap.Config.ALPHA_8};

	static {
		// copyOf pads the two entries with null up to length 3, and then the last slot gets
		// RGBA_F16. The result is ARGB_8888, null, RGBA_F16.
		Bitmap.Config[] configArr = Arrays.copyOf(new Bitmap.Config[]{Bitmap.Config.ARGB_8888, null}, 3);
		configArr[configArr.length - 1] = Bitmap.Config.RGBA_F16;
        ARGB_8888_CONFIGS = configArr;
        // RGBA_F16 requests search the same three configs as ARGB_8888 requests.
        DEFAULT_CONFIGS = ARGB_8888_CONFIGS;
    }

    public final KeyedPool<Key2, Bitmap> groupedMap = new KeyedPool<Key2, Bitmap>();
    public final KeyPool keyPool = new KeyPool();
    /**
     * Maps each config, null included, to a TreeMap of size to the number of pooled bitmaps. A
     * size is removed when its count reaches zero.
     */
    public final HashMap sizesMap = new HashMap<Bitmap.Config, NavigableMap<Integer, Integer>>();

	public SizeStrategy() {
	}

	public final NavigableMap<Integer, Integer> getSizesMap(Bitmap.Config config) {
		HashMap hashMap = this.sizesMap;
		NavigableMap navigableMap = (NavigableMap) hashMap.get(config);
		if (navigableMap == null) {
			navigableMap = new TreeMap();
			hashMap.put(config, navigableMap);
		}
		return navigableMap;
	}

    /**
     * Files the bitmap under its own size and config, which may be null, and raises that size's
     * count.
     */
    public final void put(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        int size = K1.j_2.c(bitmap);
        KeyPool keyPool = this.keyPool;
        LicenseStatus key = (LicenseStatus) ((ArrayDeque) keyPool.b).poll();
        if (key == null) {
            key = keyPool.i();
        }
        Key2 key2 = (Key2) key;
        key2.size = size;
        key2.config = config;
        this.groupedMap.put(key2, bitmap);
        NavigableMap<Integer, Integer> sizesMap = getSizesMap(bitmap.getConfig());
        Integer num = (Integer) sizesMap.get(key2.size);
        sizesMap.put(key2.size, Integer.valueOf(num == null ? 1 : num.intValue() + 1));
    }

	/**
	 * config must be non-null, because the switch below throws NullPointerException on null;
	 * LruBitmapPool substitutes ARGB_8888. On a hit, the count is lowered and the bitmap is
	 * reconfigured to the requested width, height and config.
	 */
	public final Bitmap get(int width, int height, Bitmap.Config config) {
        int size = K1.j_2.b(width, height, config);
        KeyPool keyPool = this.keyPool;
        LicenseStatus key = (LicenseStatus) ((ArrayDeque) keyPool.b).poll();
        if (key == null) {
            key = keyPool.i();
        }
        Key2 key2 = (Key2) key;
        key2.size = size;
        key2.config = config;
        // Configs whose pooled bitmaps may be reused for the requested config.
        Bitmap.Config[] configArr;
        if (Bitmap.Config.RGBA_F16.equals(config)) {
            configArr = DEFAULT_CONFIGS;
        } else {
            switch (config) {
                case ARGB_8888:
                    configArr = ARGB_8888_CONFIGS;
                    break;
                case RGB_565:
                    configArr = RGB_565_CONFIGS;
                    break;
                case ARGB_4444:
                    configArr = ARGB_4444_CONFIGS;
                    break;
                case ALPHA_8:
                    configArr = ALPHA_8_CONFIGS;
                    break;
                default:
                    configArr = new Bitmap.Config[]{config};
                    break;
            }
        }
		for (Bitmap.Config config3 : configArr) {
			Integer num = (Integer) getSizesMap(config3).ceilingKey(size);
			// Each candidate config is tried in order. A stored size is usable only if it is at
			// least the request and at most 8 times it. Example: a request of 1000 with ARGB_8888
			// sizes 1200 and 9000 stored picks 1200; with only 9000 stored, it moves on to the
			// null config.
			if (num == null || num.intValue() > size * 8) {
				continue;
			}
			// When the usable entry differs in size or config, the request key is passed to
			// keyPool.d and replaced by a key for the found entry. An exact match keeps the
			// original key.
			if (num.intValue() != size
					|| (config3 == null ? config != null : !config3.equals(config))) {
				keyPool.d(key2);
				LicenseStatus key3 = (LicenseStatus) ((ArrayDeque) keyPool.b).poll();
				if (key3 == null) {
					key3 = keyPool.i();
				}
				key2 = (Key2) key3;
				key2.size = num.intValue();
				key2.config = config3;
			}
			break;
		}
		// If no config had a usable size, key2 is still the exact request, so take creates an
		// empty group and returns null.
		Bitmap bitmap = this.groupedMap.take(key2);
		if (bitmap != null) {
            decrementSize(key2.size, bitmap);
            bitmap.reconfigure(width, height, config);
        }
		return bitmap;
	}

	/**
	 * A missing count means sizesMap is out of step with groupedMap, and this is reported as a
	 * NullPointerException. A count of 1 removes the size.
	 */
	public final void decrementSize(Integer num, Bitmap bitmap) {
		NavigableMap<Integer, Integer> sizesMap = getSizesMap(bitmap.getConfig());
        Integer num2 = (Integer) sizesMap.get(num);
		if (num2 == null) {
			StringBuilder sb = new StringBuilder(NativeCore.d(1244876754));
			sb.append(num);
			sb.append(NativeCore.d(1044084688));
			StringBuilder detail = new StringBuilder();
			detail.append(describe(K1.j_2.c(bitmap), bitmap.getConfig()));
			detail.append(NativeCore.d(1200165746));
			detail.append(this);
			sb.append(detail.toString());
			throw new NullPointerException(sb.toString());
		}
		if (num2.intValue() == 1) {
			sizesMap.remove(num);
		} else {
			sizesMap.put(num, Integer.valueOf(num2.intValue() - 1));
		}
	}

	@Override
	public final String toString() {
        StringBuilder sb = new StringBuilder(NativeCore.d(744887801));
		sb.append(this.groupedMap);
		sb.append(NativeCore.d(1992540709));
        HashMap hashMap = this.sizesMap;
		for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
			sb.append(entry.getKey());
			sb.append('[');
			sb.append(entry.getValue());
			sb.append(NativeCore.d(1306697626));
		}
		if (!hashMap.isEmpty()) {
			// Replaces the two-character separator after the last entry.
			sb.replace(sb.length() - 2, sb.length(), NativeCore.d(1448901874));
		}
		sb.append(NativeCore.d(674710468));
		return sb.toString();
	}
}
