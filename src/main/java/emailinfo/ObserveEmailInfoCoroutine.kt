package emailinfo

import kotlinx.coroutines.flow.FlowCollector
import state.CalibrationState

/** The e-mail verification's failure: handed to the screen as Completed with its error. */
class ObserveEmailInfoCoroutine(
    private val viewModel: EmailInfoViewModel,
    private val completion: kotlin.coroutines.Continuation<*>?,
) : suspend (FlowCollector<CalibrationState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CalibrationState>, error: Throwable) {
        collector.emit(CalibrationState.Completed(error))
    }
}
