/*
 * Shows Base64-encoded fingerprint images as blurred previews. Each string is decoded to bytes,
 * turned into a Bitmap, encoded again as PNG and passed to imageLoader. The fingerprint width,
 * height and blur radius are read from dimension resources. Rows come from fingerprint_image_item,
 * inflated with the inflater given to the constructor.
 */
package app.enrollment.fingerprint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.strings.NativeCore
import app.ui2.ImageLoader
import java.io.ByteArrayOutputStream
import logging.Logger

class FingerprintImageAdapter(
    val inflater: LayoutInflater,
    val imageLoader: ImageLoader,
    val images: List<String>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = images.size

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val encodeBytes = images[position]
        val itemView = holder.itemView
        val fingerprintImageView = itemView.findViewById<ImageView>(R.id.fingerprintPreviewImageView)
        val byteArray = Base64.decode(encodeBytes, Base64.DEFAULT)
        // decodeByteArray returns null when BitmapFactory cannot read the bytes as an image, and
        // the !! then throws NullPointerException.
        val image = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)!!

        // Convert the Bitmap to a byte array
        Logger.log(NativeCore.d(709207738))
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the bytes produced.
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val tmpByteArray = byteArrayOutputStream.toByteArray()
        val request = imageLoader.load(tmpByteArray)
        val width = itemView.context.resources.getDimension(R.dimen.fingerprint_width)
            .toInt()
        val height = itemView.context.resources.getDimension(R.dimen.fingerprint_height)
            .toInt()
        request.width = width
        request.height = height
        // The blur radius is a pixel dimension truncated to Int, in the same way as the width and
        // height.
        request.blurRadius = itemView.context.resources.getDimension(R.dimen.fingerprint_blur_radius)
            .toInt()
        request.into(fingerprintImageView!!)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false, so RecyclerView adds the row to parent itself.
        val view = inflater.inflate(R.layout.fingerprint_image_item,
            parent,
            false)

        return ImageViewHolder(view)
    }
}
