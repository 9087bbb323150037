package com.zentero.mobile.connect.checkout.dialog;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The brand images that the checkout's settings bring along (by brand), shared by its screens.
 */
public final class BitmapStore {
    private static final BitmapStore INSTANCE = new BitmapStore();

    public Map<String, Bitmap> bitmaps = new HashMap<>();

    private BitmapStore() {
    }

    public static BitmapStore getInstance() {
        return INSTANCE;
    }
}
