package app.helpsupport

import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import kotlinx.coroutines.CoroutineScope
import ui.ActivityNavigator

/**
 * Files the contact form once its fields are checked: the same request, progress and result
 * screen as the form's submit button (ActivityNavigator).
 */
class SubmitContactFormTask(
    private val activity: ContactUsFormActivity,
    private val completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ActivityNavigator(activity, 2).onClick(null)
    }
}
