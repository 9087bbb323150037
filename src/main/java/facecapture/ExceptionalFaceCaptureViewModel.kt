package facecapture

import app.ui2.BaseViewModel

/** The exceptional face capture screen's view model; the face token goes to EnrollmentState. */
class ExceptionalFaceCaptureViewModel : BaseViewModel()
