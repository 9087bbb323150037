package handcapture

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import java.io.File

/**
 * The exceptional hand capture's state: the file that the capture screen
 * (ExceptionalHandCaptureActivity) writes the hands' photo to and the intro screen reads back.
 */
class HandCaptureViewModel(application: Application) : AndroidViewModel(application) {
    val capturedImage: String get() = imageFile(getApplication()).path

    companion object {
        fun imageFile(context: android.content.Context) = File(context.cacheDir, "hand_capture.jpg")
    }
}
