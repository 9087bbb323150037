package app.helpsupport

import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ui.ActivityNavigator

/**
 * Submits the contact form once its fields have passed the checks: files the request the same way
 * as the form's submit button.
 */
class SubmitContactFormTask(
    private val activity: ContactUsFormActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ActivityNavigator(activity, 2).onClick(null)
    }
}
