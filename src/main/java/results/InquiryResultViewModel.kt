package results

import androidx.lifecycle.ViewModel

/** The inquiry result screen's view model; the screen keeps its data in its own fields. */
class InquiryResultViewModel : ViewModel()
