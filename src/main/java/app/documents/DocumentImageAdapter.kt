/*
 * RecyclerView adapter that shows one row per VersionedKey, with its version text and an image
 * decoded from its Base64 code field. Each bind decodes the bytes, hands them to the image loader,
 * sizes the request from dimension resources and loads it into the row's ImageView.
 */
package app.documents

import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.VersionedKey
import app.ui2.ImageLoader
import com.miterel.biometricselfenrolment.R

class DocumentImageAdapter(
    val inflater: LayoutInflater,
    val imageDecoder: ImageLoader,
    val items: List<VersionedKey>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.document_item, parent, false)
        return RecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageView = holder.itemView.findViewById<ImageView>(R.id.docImageView)
        val versionView = holder.itemView.findViewById<TextView>(R.id.docVersion)

        val item = items[position]
        versionView.setText(item.version)

        // Base64.decode throws IllegalArgumentException on malformed input, so a bad code fails
        // this bind.
        val bytes = Base64.decode(item.code, Base64.DEFAULT)
        val request = imageDecoder.load(bytes)

        val res = holder.itemView.context.resources
        // Dimensions come back in pixels and toInt truncates them, so 120.6 px becomes 120; the
        // blur radius is truncated the same way.
        val width = res.getDimension(R.dimen.document_sample_image_width).toInt()
        val height = res.getDimension(R.dimen.document_sample_image_height).toInt()
        request.overrideWidth = width
        request.overrideHeight = height
        request.blurRadius = res.getDimension(R.dimen.document_sample_image_radius).toInt()

        request.into(imageView)
    }
}
