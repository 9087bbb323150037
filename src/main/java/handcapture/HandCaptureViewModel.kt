package handcapture

import android.content.Context
import app.ui2.BaseViewModel
import java.io.File

/**
 * The hand capture intro screen's view model: the path of the captured hand image, the file that
 * the capture screen (ExceptionalHandCaptureActivity) writes the hands' photo to.
 */
class HandCaptureViewModel : BaseViewModel() {
    val capturedImage: String get() = imagePath

    companion object {
        private var imagePath: String = ""

        /** The photo's file in the app's cache; the intro reads its path back. */
        fun imageFile(context: Context) = File(context.cacheDir, "hand_capture.jpg").also { imagePath = it.path }
    }
}
