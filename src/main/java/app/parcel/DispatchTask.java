/*
 * Finishes one of two kinds of deferred work, selected by kind. Kind 0, posted by CallableRunner
 * with a LoadTask and its result, caches and stores the loaded brand logo, notifies the store's
 * listeners and clears the brand's loading mark. Kind 1 passes a WorkSpecs to the
 * DelayedScheduler's scheduler. result and target are plain Objects that each constructor fills
 * differently, so run() casts them according to kind.
 */
package app.parcel;

import android.graphics.Bitmap;

import app.work.WorkLogger;
import app.workspec.WorkSpecs;
import app.worktracker.DelayedScheduler;

import com.zentero.mobile.connect.checkout.dialog.LogoFiles;
import com.zentero.mobile.connect.checkout.dialog.LogoMemoryCache;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

public final class DispatchTask implements Runnable {
    @Override
    public final void run() {
        int n = this.kind;
        Object object = this.result;
        Object target = this.target;
        if (n == 0) {
            BrandLogoStore.LoadTask task = (BrandLogoStore.LoadTask)target;
            Bitmap bitmap = (Bitmap)object;
            BrandLogoStore object2 = task.store;
            String string = task.brand;
            // A non-null bitmap is cached and also written as a PNG under the files directory. For
            // null, the result of object2.getStoredLogo(string) is cached instead.
            if (bitmap != null) {
                LogoMemoryCache cache = LogoMemoryCache.getInstance();
                // The cache keeps the first logo put for a brand; a bitmap arriving later for a
                // brand already cached is not swapped in, though it is still written to disk.
                if (cache.getLogo(string) == null) {
                    cache.put(string, bitmap);
                }
                File filesDir = task.context.getFilesDir();
                FileOutputStream fos = null;
                try {
                    try {
                        fos = new FileOutputStream(LogoFiles.logoFile(filesDir, string));
                        // PNG is lossless, so the quality argument 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    catch (Exception exception) {
                        Logger2.logError(null, exception.getMessage());
                    }
                }
                catch (Throwable throwable) {
                    if (fos != null) {
                        try {
                            fos.close();
                        }
                        catch (IOException iOException) {
                            Logger2.logError(null, iOException.getMessage());
                        }
                    }
                    throw throwable;
                }
                if (fos != null) {
                    try {
                        fos.close();
                    }
                    catch (IOException iOException) {
                        Logger2.logError(null, iOException.getMessage());
                    }
                }
            } else {
                // With no fresh bitmap the store's saved copy is used, and whatever getStoredLogo
                // returns is put into the cache if the brand has no entry yet.
                Bitmap loaded = object2.getStoredLogo(string);
                LogoMemoryCache cache = LogoMemoryCache.getInstance();
                if (cache.getLogo(string) == null) {
                    cache.put(string, loaded);
                }
            }
            // Listeners receive only the brand name; by the time they run, the cache has already
            // been updated.
            for (BrandLogoStore.LoadListener listener : (HashSet<BrandLogoStore.LoadListener>) object2.listeners) {
                listener.onLogoLoaded(string);
            }
            // Removed only after notification, so the brand stays marked as loading while the
            // listeners run.
            object2.loadingBrands.remove(string);
            return;
        }
        WorkLogger workLogger = WorkLogger.getInstance();
        int tag = DelayedScheduler.TAG;
        // The scheduler takes an array, so the single WorkSpecs is wrapped in a one-element one.
        WorkSpecs[] objectArray = {(WorkSpecs)target};
        workLogger.getClass();
        ((DelayedScheduler)object).scheduler.schedule(objectArray);
    }

    public DispatchTask(DelayedScheduler delayedScheduler, WorkSpecs workSpecs) {
        this.kind = 1;
        this.result = delayedScheduler;
        this.target = workSpecs;
    }

    public DispatchTask(BrandLogoStore.LoadTask a_22, Object object) {
        this.kind = 0;
        this.target = a_22;
        this.result = object;
    }

    public final int kind;
    public final Object result;
    public final Object target;
}
