/*
 * Static Android helpers. They resolve a theme attribute to a resource id, write a Bitmap as JPEG
 * to the path of a Uri, and convert a value in a TypedValue unit to pixels.
 */
package com.bribetra.android.dot.face.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.strings.NativeCore;

public class Utils {
    private static final String TAG;

    static {
        String suffix = NativeCore.decode(1979463947);
        TAG = NativeCore.decode(1810177728).concat(suffix);
    }

    public static boolean isAnimationSupported() {
        return true;
    }

    public static int resolveColorAttrResourceId(Context context, int resId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(resId, typedValue, true);

        // If the attribute cannot be resolved to a resource reference, resourceId keeps the
        // default 0 of the new TypedValue.
        return typedValue.resourceId;
    }

    public static void saveBitmapAsJpeg(Bitmap photo, Uri dest) {
        // Only the path part of dest is used, so it must name a local file path.
        File f = new File(dest.getPath());

        try (OutputStream fos = new FileOutputStream(f)) {
            // The quality is 90 on the 0–100 JPEG scale. Any exception is caught and dropped, so
            // the caller gets no sign of failure.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
        }

    }


    public static float toPixels(Context context, int value, int mode) {
        // mode is a TypedValue.COMPLEX_UNIT_* constant; for example, 16 with COMPLEX_UNIT_DIP at
        // density 2.0 gives 32.0 pixels.
        return TypedValue.applyDimension(mode, value, context.getResources().getDisplayMetrics());
    }
}
