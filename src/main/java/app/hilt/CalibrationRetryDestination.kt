package app.hilt

import com.miterel.biometricselfenrolment.R
import dialogs.DialogBuilder

/** The calibration e-mail screen's failure notice: the e-mail was not sent, to try again. */
class CalibrationRetryDestination : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        builder.apply {
            title = context.getString(R.string.app_error)
            subtitle = context.getString(R.string.unexpected_error)
            positiveButton()
        }
    }
}
