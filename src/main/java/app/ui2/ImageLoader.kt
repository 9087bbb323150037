package app.ui2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import app.compat.WorkSpecMapper
import app.di.component.BaseApplication
import app.strings.NativeCore
import com.bumptech.glide.Glide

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
            var request = (Glide.with(context!!) as GlideRequests).p().D(data)
            if (!com.bumptech.glide.request.BaseRequestOptions.i(request.a_5, 4)) {
                request = request.y_3(com.bumptech.glide.request.RequestOptions().f(com.bumptech.glide.load.engine.DiskCacheStrategy.b))
            }
            if (!com.bumptech.glide.request.BaseRequestOptions.i(request.a_5, 256)) {
                if (com.bumptech.glide.request.RequestOptions.q == null) {
                    com.bumptech.glide.request.RequestOptions.q = com.bumptech.glide.request.RequestOptions().t(true).b()
                }
                request = request.y_3(com.bumptech.glide.request.RequestOptions.q)
            }
            val finalRequest = request as GlideRequest
            // The size override applies only when both sides are set; a single -1 drops both.
            if (overrideWidth != -1 && overrideHeight != -1) {
                finalRequest.H(overrideWidth, overrideHeight)
            }
            if (blurRadius != -1) {
                finalRequest.v(x1.y(blurRadius), true)
            }
            finalRequest.E(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
            // Must run on the main thread. Otherwise it throws, after the options above have
            // already been applied to the request.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalArgumentException(NativeCore.decode(1374181080))
            }
            // Pick the transformation that matches the view's scale type.
            val options: com.bumptech.glide.request.BaseRequestOptions =
                if (!com.bumptech.glide.request.BaseRequestOptions.i(finalRequest.a_5, 2048) && finalRequest.i && imageView.getScaleType() != null) {
                    when (imageView.getScaleType()) {
                        ImageView.ScaleType.CENTER_CROP -> finalRequest.c_5().k()
                        ImageView.ScaleType.CENTER_INSIDE -> finalRequest.c_5().l()
                        ImageView.ScaleType.FIT_CENTER,
                        ImageView.ScaleType.FIT_START,
                        ImageView.ScaleType.FIT_END -> finalRequest.c_5().m()
                        // FIT_XY takes the same call as CENTER_INSIDE.
                        ImageView.ScaleType.FIT_XY -> finalRequest.c_5().l()
                        else -> finalRequest
                    }
                } else {
                    finalRequest
                }
            // Build the view target from the transcode class.
            val transcodeClass = finalRequest.s
            // Only an exact Bitmap transcode class gets the bitmap target. Drawable or any
            // subclass gets the other target, and any other class throws.
            val target: H1.e_2 = if (Bitmap::class.java == transcodeClass) {
                H1.b_2(imageView)
            } else {
                if (!Drawable::class.java.isAssignableFrom(transcodeClass)) {
                    throw IllegalArgumentException(
                        WorkSpecMapper.concatWithClass(
                            NativeCore.decode(1872479501),
                            transcodeClass,
                            NativeCore.decode(2001907832)
                        )
                    )
                }
                H1.d_2(imageView)
            }
            finalRequest.B(target, options)
        }
    }
}
