package app.fillemail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState

/**
 * Sends the sign-in email: the request's states (SendEmailCoroutine2), with its failures handed to
 * SendEmailErrorCoroutine. The two are the compiled bodies of this flow and its catch.
 */
@Suppress("UNCHECKED_CAST")
fun FillEmailInfoViewModel.sendEmail(email: String): Flow<CalibrationState> =
    flow(SendEmailCoroutine2(this, email, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
        .catch(SendEmailErrorCoroutine(this, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
