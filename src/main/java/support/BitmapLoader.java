package support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvenor.aaprintscanner.ImageBuffer;

/**
 * Loads a captured image's bitmap the first time it is shown: a buffer that is not ready yet is
 * decoded from its file, and marked ready once it holds a bitmap.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static void loadBitmapIfNeeded(ImageBuffer buffer) {
        synchronized (buffer.lock) {
            if (buffer.ready || buffer.path == null) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(buffer.path);
            if (bitmap != null) {
                buffer.bitmap = bitmap;
                buffer.ready = true;
            }
        }
    }
}
