package app.hilt

import android.app.Activity
import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity

/**
 * The button of two error dialogs: on the e-mail screen (kind 3) it asks whether to leave the
 * enrolment (finishFlow); on the others it closes the screen.
 */
class BindingLazyInitializer(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> (target as EmailInfoActivity).finishFlow()
            else -> (target as Activity).finish()
        }
    }
}
