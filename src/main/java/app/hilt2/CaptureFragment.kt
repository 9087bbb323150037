package app.hilt2

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.strings.NativeCore

/**
 * The face capture screen's last rejected selfie, shown full screen once the retries are used
 * up: the image at the path its arguments hold.
 */
class CaptureFragment : ComponentFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(requireContext())
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        requireArguments().getString(NativeCore.decode(599721100))?.let { image.setImageBitmap(BitmapFactory.decodeFile(it)) }
        return image
    }
}
