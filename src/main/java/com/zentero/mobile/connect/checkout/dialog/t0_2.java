package com.zentero.mobile.connect.checkout.dialog;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The process-wide memory cache of brand logos, by brand (b() gives it); it keeps up to 100.
 */
public final class t0_2 extends LruCache<String, Bitmap> {
    private static t0_2 instance;

    private t0_2() {
        super(100);
    }

    public static synchronized t0_2 b() {
        if (instance == null) {
            instance = new t0_2();
        }
        return instance;
    }

    /** The cached logo of brand, or null. */
    public Bitmap a(String brand) {
        return get(brand);
    }
}
