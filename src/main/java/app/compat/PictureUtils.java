/*
 * Renders a recorded Picture into a newly created Bitmap.
 */
package app.compat;

import android.graphics.Bitmap;
import android.graphics.Picture;

public final class PictureUtils {
    public static Bitmap toBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }
}
