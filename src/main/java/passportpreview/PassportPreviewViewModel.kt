package passportpreview

import app.passport.PassportSubmitter
import app.ui2.BaseViewModel

/** The passport preview screen's view model: whether it edits or reviews, and the passport source. */
class PassportPreviewViewModel(@JvmField val dataSource: PassportSubmitter) : BaseViewModel() {
    var isEditing = false
    var isReviewing = false
}
