package facecapture

import app.session3.EnrollmentState
import app.ui2.BaseViewModel

/** The exceptional face capture screen's view model: the enrolment state the screen writes to. */
class ExceptionalFaceCaptureViewModel(@JvmField val enrollmentState: EnrollmentState) : BaseViewModel()
