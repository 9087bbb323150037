/*
 * Pools mutable Bitmaps under a size budget so callers can reuse them instead of allocating new
 * ones. Storage and lookup are delegated to a SizeStrategy. This class keeps currentSize, rejects
 * bitmaps it cannot pool, and evicts least recently taken bitmaps, recycling them, whenever
 * currentSize is above the target. currentSize grows by K1.j_2.c(bitmap) on each put and shrinks
 * by the same amount on each take or eviction. The get, put and trim paths are synchronized on the
 * pool.
 */
package app.pool2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.strings.NativeCore;

public final class LruBitmapPool implements BitmapPool {

    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    public final Set<Bitmap.Config> allowedConfigs;
    public final long maxSize;
    public final NullTracker tracker;
    public final SizeStrategy strategy;
    public long currentSize;

    public LruBitmapPool(long maxSize) {
        SizeStrategy sizeStrategy = new SizeStrategy();
        // Null is allowed because getConfig() can return null. HARDWARE is removed, so bitmaps
        // with that config are recycled on put.
        HashSet hashSet = new HashSet(Arrays.asList(Bitmap.Config.values()));
		hashSet.add(null);
        hashSet.remove(Bitmap.Config.HARDWARE);
        Set unmodifiableSet = Collections.unmodifiableSet(hashSet);
        this.maxSize = maxSize;
        this.strategy = sizeStrategy;
        this.allowedConfigs = unmodifiableSet;
        this.tracker = new NullTracker();
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public final void trimMemory(int i) {
        // Levels of 20 or more empty the pool, exactly 15 halves it, and any other level does
        // nothing.
        if (i >= 20) {
            clearMemory();
        } else if (i == 15) {
            trimToSize(this.maxSize / 2);
        }
    }

    @Override
    public final void clearMemory() {
        trimToSize(0L);
    }

    /**
     * A reused bitmap keeps its old pixels. Only on a miss is a new bitmap created, with a null
     * config replaced by ARGB_8888.
     */
    @Override
    public final Bitmap getBitmap(int i, int i2, Bitmap.Config config) {
        Bitmap dirtyBitmap = getDirtyBitmap(i, i2, config);
        if (dirtyBitmap != null) {
            return dirtyBitmap;
        }
        if (config == null) {
            config = DEFAULT_CONFIG;
        }
        return Bitmap.createBitmap(i, i2, config);
    }

    /**
     * Same as getBitmap, except that a reused bitmap is erased to 0 before it is returned.
     */
    @Override
    public final Bitmap getZeroedBitmap(int i, int i2, Bitmap.Config config) {
        Bitmap dirtyBitmap = getDirtyBitmap(i, i2, config);
        if (dirtyBitmap == null) {
            if (config == null) {
                config = DEFAULT_CONFIG;
            }
            return Bitmap.createBitmap(i, i2, config);
        }
        dirtyBitmap.eraseColor(0);
        return dirtyBitmap;
    }

    /**
     * Takes a pooled bitmap matching the request from the strategy, or returns null. A HARDWARE
     * config throws IllegalArgumentException, and a null config is looked up as ARGB_8888.
     */
    public final synchronized Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config) {
        if (config == Bitmap.Config.HARDWARE) {
            StringBuilder sb = new StringBuilder(NativeCore.d(220213668));
            sb.append(config);
            sb.append(NativeCore.d(1832110530));
            throw new IllegalArgumentException(sb.toString());
        }
        Bitmap bitmap2 = this.strategy.get(width, height, config != null ? config : DEFAULT_CONFIG);
		if (bitmap2 == null) {
            if (Log.isLoggable(NativeCore.d(1796159535), 3)) {
                SizeStrategy.describe(K1.j_2.b(width, height, config), config);
            }
        } else {
            long j = this.currentSize;
            this.currentSize = j - K1.j_2.c(bitmap2);
            this.tracker.getClass();
            // A reused bitmap may have had alpha or premultiplication turned off, so both are
            // reset before it is handed out.
            bitmap2.setHasAlpha(true);
            bitmap2.setPremultiplied(true);
        }
        if (Log.isLoggable(NativeCore.d(223538358), 2)) {
            SizeStrategy.describe(K1.j_2.b(width, height, config), config);
        }
        if (Log.isLoggable(NativeCore.d(1751758075), 2)) {
            Objects.toString(this.strategy);
        }
        return bitmap2;
    }

    /**
     * Null throws NullPointerException, and a recycled bitmap throws IllegalStateException. A
     * bitmap that is immutable, has a K1.j_2.c value above maxSize, or has a disallowed config is
     * recycled at once, so the caller must not use it afterwards.
     */
    @Override
    public final synchronized void putBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException(NativeCore.d(1506553056));
        } else if (bitmap.isRecycled()) {
            throw new IllegalStateException(NativeCore.d(1050485068));
        } else if (!bitmap.isMutable() || (K1.j_2.c(bitmap) > this.maxSize) || !this.allowedConfigs.contains(bitmap.getConfig())) {
            if (Log.isLoggable(NativeCore.d(2070046852), 2)) {
                SizeStrategy.describe(K1.j_2.c(bitmap), bitmap.getConfig());
                bitmap.isMutable();
                this.allowedConfigs.contains(bitmap.getConfig());
            }
            bitmap.recycle();
        } else {
            int size = K1.j_2.c(bitmap);
            this.strategy.put(bitmap);
			this.tracker.getClass();
            this.currentSize += size;
            if (Log.isLoggable(NativeCore.d(229558851), 2)) {
                SizeStrategy.describe(K1.j_2.c(bitmap), bitmap.getConfig());
            }
            if (Log.isLoggable(NativeCore.d(48876466), 2)) {
                Objects.toString(this.strategy);
            }
            // Adding may push the pool over budget, so the least recently taken bitmaps are
            // evicted until it fits.
            trimToSize(this.maxSize);
        }
    }

    /**
     * Evicts straight from the strategy's grouped map, updates the strategy's size counts, and
     * then recycles each evicted bitmap.
     */
    public final synchronized void trimToSize(long j) {
        while (this.currentSize > j) {
            SizeStrategy sizeStrategy = this.strategy;
            Bitmap bitmap = (Bitmap) sizeStrategy.groupedMap.evictLeast();
            if (bitmap != null) {
                sizeStrategy.decrementSize(K1.j_2.c(bitmap), bitmap);
            }
            // Nothing is left to evict while currentSize is still above j. currentSize is reset to
            // 0, so the loop ends and later accounting starts from zero.
            if (bitmap == null) {
                if (Log.isLoggable(NativeCore.d(464015870), 5)) {
                    Objects.toString(this.strategy);
                }
                this.currentSize = 0L;
                return;
            }
			this.tracker.getClass();
            this.currentSize -= K1.j_2.c(bitmap);
            if (Log.isLoggable(NativeCore.d(1291330851), 3)) {
                SizeStrategy.describe(K1.j_2.c(bitmap), bitmap.getConfig());
            }
            if (Log.isLoggable(NativeCore.d(1901460762), 2)) {
                Objects.toString(this.strategy);
            }
            bitmap.recycle();
        }
	}

	public static final class NullTracker {
	}
}
