package com.zentero.mobile.connect.checkout.dialog;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The process-wide memory cache of brand logos, by brand (getInstance() gives it); it keeps up to 100.
 */
public final class LogoMemoryCache extends LruCache<String, Bitmap> {
    private static LogoMemoryCache instance;

    private LogoMemoryCache() {
        super(100);
    }

    public static synchronized LogoMemoryCache getInstance() {
        if (instance == null) {
            instance = new LogoMemoryCache();
        }
        return instance;
    }

    /** The cached logo of brand, or null. */
    public Bitmap getLogo(String brand) {
        return get(brand);
    }
}
