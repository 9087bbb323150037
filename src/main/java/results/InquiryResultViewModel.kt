package results

import app.ui2.BaseViewModel

/** The inquiry result screen's view model; the screen reads nothing from it. */
class InquiryResultViewModel : BaseViewModel()
