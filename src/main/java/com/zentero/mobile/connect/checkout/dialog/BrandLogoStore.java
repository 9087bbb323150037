package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * The brand logo store (one per process, getInstance(context)). getLogo(brand) answers from the memory cache
 * (LogoMemoryCache), else from the logo stored on the device (getStoredLogo), else null. A LoadTask runs off
 * the main thread; when it ends, DispatchTask caches and stores what came back and tells the
 * listeners by brand. loadingBrands holds the brands whose load is running.
 */
public final class BrandLogoStore {
    private static BrandLogoStore instance;

    public final Context context;
    public final HashSet<LoadListener> listeners = new HashSet<>();
    public final HashSet<String> loadingBrands = new HashSet<>();

    private BrandLogoStore(Context context) {
        this.context = context;
    }

    public static synchronized BrandLogoStore getInstance(Context context) {
        if (instance == null) {
            instance = new BrandLogoStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Bitmap getLogo(String brand) {
        Bitmap bitmap = LogoMemoryCache.getInstance().getLogo(brand);
        if (bitmap == null) {
            bitmap = getStoredLogo(brand);
            if (bitmap != null) {
                LogoMemoryCache.getInstance().put(brand, bitmap);
            }
        }
        return bitmap;
    }

    /** The logo stored on the device for brand, or null. */
    public Bitmap getStoredLogo(String brand) {
        File file = LogoFiles.logoFile(this.context.getFilesDir(), brand);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Loads one brand's logo. The logos come from the payment gateway, which is not here
     * (README): the load finds none, and the store falls back to the logo on the device.
     */
    public static final class LoadTask implements Callable<Bitmap> {
        public final BrandLogoStore store;
        public final String brand;
        public final Context context;

        public LoadTask(BrandLogoStore store, String brand, Context context) {
            this.store = store;
            this.brand = brand;
            this.context = context;
        }

        @Override
        public Bitmap call() {
            return null;
        }
    }

    /** Told when a brand's logo load has ended. */
    public interface LoadListener {
        void onLogoLoaded(String brand);
    }
}
