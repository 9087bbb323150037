/*
 * Downloads an image from a URL on a background thread and shows it in an ImageView.
 * doInBackground checks the caller's URL-keyed map first and stores each decoded result there;
 * onPostExecute then sets the result on the view if the view still exists.
 */
package app.session2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Held weakly so a pending download does not keep a discarded view alive.
     */
    public WeakReference<ImageView> imageViewRef;
    public Map<String, Bitmap> bitmapCache;

    public ImageLoadTask(ImageView imageView, Map<String, Bitmap> cache) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.bitmapCache = cache;
    }

    @Override
    public Bitmap doInBackground(String... strings) {
        String url = strings[0];
        // Without a caller map a new one is made, so caching then serves only this task's single
        // call.
        if (bitmapCache == null) bitmapCache = new HashMap<>();
        // Serve from the shared cache when this URL was already loaded
        if (bitmapCache.containsKey(url)) return bitmapCache.get(url);
        Bitmap bmp = null;
        try (InputStream in = new URL(url).openStream()) {
            bmp = BitmapFactory.decodeStream(in);
            bitmapCache.put(url, bmp);
        } catch (Exception e) {
            SdkAdapter.instance.logWarning(StringDecoder.decode("", 716, 30, 6) + url + StringDecoder.decode("", 746, 3, 98) + e.getMessage());
        }
        return bmp;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        try {
            if (imageViewRef == null) return;
            ImageView imageView = imageViewRef.get();
            // A null result from a failed load is still set, which clears the view.
            if (imageView != null) imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            SdkAdapter.instance.logWarning(StringDecoder.decode("", 749, 21, 11) + e.getMessage());
        }
    }
}
