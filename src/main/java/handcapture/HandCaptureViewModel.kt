package handcapture

import app.ui2.BaseViewModel

/** The hand capture intro screen's view model: the path of the captured hand image, once taken. */
class HandCaptureViewModel : BaseViewModel() {
    var capturedImage: String? = null
}
