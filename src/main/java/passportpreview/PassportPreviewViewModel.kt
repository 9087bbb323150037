package passportpreview

import app.session3.EnrollmentState
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.domain.model.PassportInfo

/**
 * The passport preview screen's view model: whether the screen was opened to edit or to review
 * the passport ([isEditing], [isReviewing]), and the passport it shows ([dataSource]).
 */
class PassportPreviewViewModel : BaseViewModel() {
    var isEditing = false
    var isReviewing = false

    val dataSource = PassportSource()

    /** The session's scanned passport. */
    class PassportSource {
        val content: PassportInfo? get() = EnrollmentState.passportInfo
    }
}
