/*
 * Builds passport info from the form and runs DoneClickCoroutine inside a flow. Any exception goes
 * to OnDoneBtnClickErrorHandler, and emitted states go to StateCollector.
 */
package app.passportdetails

import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState

class PassportInfoLoader(private val activity: PassportDetailsActivity) {
    suspend fun load() {
        val viewModel = activity.viewModel
        val passportInfo = activity.buildPassportInfo()
        // collect suspends until the flow completes, so load returns only after the submit step
        // and any error handling are done.
        flow { DoneClickCoroutine(viewModel, passportInfo)(this) }
            .catch(OnDoneBtnClickErrorHandler(viewModel, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
            .collect(StateCollector(activity))
    }
}
