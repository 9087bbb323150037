/*
 * Sends a support ticket using the view model's topic and description, and shows the result in the
 * bottom sheet. submit shows the progress bar and builds a flow whose body is
 * SubmitUpdateHelpSupportHandler. Exceptions from that flow go to
 * SubmitUpdateHelpSupportErrorHandler through catch. SubmitResultObserver collects each
 * CalibrationState, hides the bar, and either shows an error dialog or opens
 * ContactUsResultActivity. Every step reads fragment.binding with !!, so this code must only run
 * while the fragment's view exists.
 */
package supportticket

import android.content.Context
import android.content.Intent
import android.view.View
import app.helpsupport.SubmitUpdateHelpSupportErrorHandler
import app.helpsupport.SubmitUpdateHelpSupportHandler
import app.errors.ApiErrorException
import state.CalibrationState
import app.strings.NativeCore
import app.ui2.InfoDialogFragment
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsResultActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

@Suppress("UNCHECKED_CAST")
class SubmitTicketCoroutine(
    private val fragment: SupportTicketBottomSheetFragment
) {
    /**
     * Suspends until the flow completes, so the caller's scope has to outlive the request.
     */
    suspend fun submit() {
        fragment.binding!!.progressBar.visibility = View.VISIBLE

        val viewModel = fragment.viewModel
        // Topic and description are required: if either is still null, this throws before any
        // request is made. TicketTextWatcher fills description as the user types.
        val topic = viewModel.topic!!
        val description = viewModel.description!!

        // The handler instance is the flow's producer, and the error handler is the catch action.
        // Upstream exceptions therefore reach the error handler, not the observer.
        flow(
            SubmitUpdateHelpSupportHandler(
                viewModel,
                description,
                topic,
                null
            ) as suspend FlowCollector<CalibrationState>.() -> Unit
        ).catch(
            SubmitUpdateHelpSupportErrorHandler(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit
        ).collect(SubmitResultObserver(fragment))
    }

    class SubmitResultObserver(
        private val fragment: SupportTicketBottomSheetFragment
    ) : FlowCollector<CalibrationState> {
        override suspend fun emit(calibrationState: CalibrationState) {
            val state = calibrationState
            // A Completed state carries an error. An ApiErrorException shows its server message;
            // any other error shows its own message, which may be null.
            if (state is CalibrationState.Completed) {
                fragment.binding!!.progressBar.visibility = View.GONE

                val error = state.error
                val tag = NativeCore.d(220428621)

                if (error is ApiErrorException) {
                    // The !! means an ApiErrorException without an errorMessage throws here
                    // instead of showing a dialog.
                    val message = error.errorMessage!!
                    InfoDialogFragment.createDefault(
                        fragment.getString(2131953432),
                        message,
                        2131953214,
                        ApiErrorDismissAction(),
                        null,
                        true,
                        0x23
                    ).apply {
                        // A non-cancelable dialog can't be dismissed by back or an outside tap.
                        // The user has to press its button, which runs the dismiss action.
                        isCancelable = false
                    }.showNow(fragment.parentFragmentManager, tag)
                } else {
                    InfoDialogFragment.createDefault(
                        fragment.getString(2131953432),
                        error?.message,
                        2131953214,
                        ErrorDismissAction(),
                        null,
                        true,
                        0x23
                    ).apply {
                        isCancelable = false
                    }.showNow(fragment.parentFragmentManager, tag)
                }
            } else if (state is CalibrationState.Starting) {
                fragment.binding!!.progressBar.visibility = View.GONE
                val context: Context = fragment.requireActivity()
                context.startActivity(
                    Intent(context, ContactUsResultActivity::class.java)
                )
            } else {
                // Any other state only hides the progress bar.
                fragment.binding!!.progressBar.visibility = View.GONE
            }
        }
    }
}
