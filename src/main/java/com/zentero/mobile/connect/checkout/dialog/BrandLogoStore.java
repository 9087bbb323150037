package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * The brand logo store (one per process, c(context)). b(brand) answers from the memory cache
 * (LogoMemoryCache), else from the logo stored on the device (a), else null. A LoadTask runs off
 * the main thread; when it ends, DispatchTask caches and stores what came back and tells the
 * listeners (b) by brand. d holds the brands whose load is running.
 */
public final class BrandLogoStore {
    private static BrandLogoStore instance;

    public final Context a;
    public final HashSet<LoadListener> b = new HashSet<>();
    public final HashSet<String> d = new HashSet<>();

    private BrandLogoStore(Context context) {
        this.a = context;
    }

    public static synchronized BrandLogoStore c(Context context) {
        if (instance == null) {
            instance = new BrandLogoStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Bitmap b(String brand) {
        Bitmap bitmap = LogoMemoryCache.getInstance().getLogo(brand);
        if (bitmap == null) {
            bitmap = a(brand);
            if (bitmap != null) {
                LogoMemoryCache.getInstance().put(brand, bitmap);
            }
        }
        return bitmap;
    }

    /** The logo stored on the device for brand, or null. */
    public Bitmap a(String brand) {
        File file = LogoFiles.logoFile(this.a.getFilesDir(), brand);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Loads one brand's logo. The logos come from the payment gateway, which is not here
     * (README): the load finds none, and the store falls back to the logo on the device.
     */
    public static final class LoadTask implements Callable<Bitmap> {
        public final BrandLogoStore this$0;
        public final String a;
        public final Context b;

        public LoadTask(BrandLogoStore store, String brand, Context context) {
            this.this$0 = store;
            this.a = brand;
            this.b = context;
        }

        @Override
        public Bitmap call() {
            return null;
        }
    }

    /** Told when a brand's logo load has ended. */
    public interface LoadListener {
        void F(String brand);
    }
}
