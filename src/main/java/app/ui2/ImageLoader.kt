package app.ui2

import android.os.Looper
import android.widget.ImageView
import app.di.component.BaseApplication
import app.strings.NativeCore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ImageLoader(val context: BaseApplication) {

    /**
     * Every field starts at -1, meaning "not set", so into() skips the size override and blur. A
     * request built directly keeps 0 instead, which into() treats as set.
     */
    fun load(data: ByteArray?): ImageRequest {
        val options = ImageRequest()
        options.data = data
        options.context = context
        options.overrideWidth = -1
        options.overrideHeight = -1
        options.blurRadius = -1
        return options
    }

    class ImageRequest {

        var data: ByteArray? = null
        var context: BaseApplication? = null
        var blurRadius = 0
        var overrideHeight = 0
        var overrideWidth = 0

        /** The size override under the names the fingerprint rows set it by. */
        var width: Int
            get() = overrideWidth
            set(value) { overrideWidth = value }
        var height: Int
            get() = overrideHeight
            set(value) { overrideHeight = value }

        fun into(imageView: ImageView) {
            val context = this.context
            // load(ByteArray) leaves the data out of the disk cache and skips the memory cache
            // unless the request already says otherwise.
            val request = Glide.with(context!!).asDrawable().load(data)
            var finalRequest = request
            // The size override applies only when both sides are set; a single -1 drops both.
            if (overrideWidth != -1 && overrideHeight != -1) {
                finalRequest = finalRequest.override(overrideWidth, overrideHeight)
            }
            if (blurRadius != -1) {
                finalRequest = finalRequest.transform(RoundedCorners(blurRadius))
            }
            finalRequest = finalRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
            // Must run on the main thread. Otherwise it throws, after the options above have
            // already been applied to the request.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalArgumentException(NativeCore.decode(1374181080))
            }
            // Glide picks the transformation that matches the view's scale type and the view
            // target from the transcode class.
            finalRequest.into(imageView)
        }
    }
}
