package app.auth.email

import app.audit.LoginHandler
import app.core.confirmation.ConfirmationSource
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import state.CalibrationState

/**
 * The e-mail validation screen's view model: the e-mail the login link went to, the resend of that
 * link (ResendEmailContinuation, its API errors through [apiErrorFlow]) and the countdown before
 * the next resend (ResendCounterContinuation, from [countdownStart] seconds).
 */
@Suppress("UNCHECKED_CAST")
class AppConfig(
    @JvmField val loginHandler: LoginHandler,
    val repository: ConfirmationSource,
) : BaseViewModel() {
    @JvmField val countdownStart: Int = 30
    @JvmField val apiErrorFlow = MutableSharedFlow<Pair<String?, String?>>()
    private val sendState = MutableSharedFlow<CalibrationState>()

    /** The address stored when the link was requested. */
    val email: String get() = repository.storage.email()

    fun formatEmail(email: String): String = email

    /** Leaving the flow home: drops what the resend flows still hold for this screen. */
    fun reset() {
        sendState.resetReplayCache()
        apiErrorFlow.resetReplayCache()
    }

    /** The seconds left before a resend, as m:ss. */
    fun formatResendCounter(seconds: Int): String = String.format("%d:%02d", seconds / 60, seconds % 60)

    /** Sends the login link to [email] again: InProgress, then Starting, or Completed with a non-API error. */
    suspend fun resendEmail(collector: FlowCollector<CalibrationState>, email: String) {
        collector.emitAll(
            flow(ResendEmailContinuation(this, email, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
                .catch(ResendEmailErrorContinuation(this, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
        )
    }

    /** Announces a resend to the screen's send-state observer. */
    suspend fun onResendEmailStart(collector: FlowCollector<CalibrationState>) {
        sendState.emit(CalibrationState.InProgress)
    }

    /** Counts down from [countdownStart] to 0, one value a second. */
    suspend fun emitResendCounter(collector: FlowCollector<Int>) {
        (ResendCounterContinuation(this, null) as suspend FlowCollector<Int>.() -> Unit).invoke(collector)
    }

    suspend fun observeSendState(fragment: EmailValidationFragment) {
        sendState.collect { fragment.handleSendEmailStatus(it) }
    }

    /** The server's refusals of a resend are shown by the host with their message. */
    suspend fun observeResendErrors(fragment: EmailValidationFragment) {
        apiErrorFlow.collect { (_, message) ->
            (fragment.requireActivity() as EmailValidationFragment.EmailFragmentHost)
                .showMessage(message ?: fragment.getString(R.string.message_error))
        }
    }

    /** The first countdown: no resend until it ends. */
    suspend fun observeResendCounter(fragment: EmailValidationFragment) {
        flow<Int> { emitResendCounter(this) }.collect { fragment.collectResponse(it) }
    }
}
