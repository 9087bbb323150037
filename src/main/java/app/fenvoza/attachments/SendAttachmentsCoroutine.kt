/*
 * Runs a request block built over the fragment's attachmentsViewModel and turns the resulting
 * CalibrationState stream into UI steps. InProgress shows a progress indicator, Completed shows an
 * error dialog, and Starting moves to ConfirmationActivity. send builds the flow, routes a thrown
 * error through the error block, and suspends until the collector has handled every value.
 */
package app.fenvoza.attachments

import android.content.Intent
import app.enrollment.ui3.SubmitQuestionnaireErrorCoroutine
import app.enrollment.ui3.SubmitQuestionnaireRequestCoroutine
import app.enrollment.ui3.HostVisaFormViewModel
import app.errors.ApiErrorException
import state.CalibrationState
import app.strings.NativeCore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity

object SendAttachmentsCoroutine {

   suspend fun send(attachmentsFragment: AttachmentsFragment) {
       val sendingScope: HostVisaFormViewModel = attachmentsFragment.attachmentsViewModel
       // catch only sees errors thrown upstream of it, so a failure inside SendResultCollector
       // does not reach the error block.
       @Suppress("UNCHECKED_CAST")
       flow(SubmitQuestionnaireRequestCoroutine(sendingScope, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
           .catch(SubmitQuestionnaireErrorCoroutine(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
           .collect(SendResultCollector(attachmentsFragment))
   }

   class SendResultCollector(private val attachmentsFragment: AttachmentsFragment) :
       kotlinx.coroutines.flow.FlowCollector<CalibrationState> {
       override suspend fun emit(value: CalibrationState) {
           // Visibility is set from equality with InProgress before the when, so every value sets
           // it at least once, even one that no branch matches.
           attachmentsFragment.setIndicatorVisible(value == CalibrationState.InProgress)
           when (value) {
               is CalibrationState.InProgress -> attachmentsFragment.setIndicatorVisible(true)
               is CalibrationState.Completed -> {
                   attachmentsFragment.setIndicatorVisible(false)
                   with(value.error) {
                       if (this is ApiErrorException) {
                           // An ApiErrorException shows its errorMessage, or a fallback string,
                           // with an empty callback, so the screen stays open.
                           attachmentsFragment.getHostActivity().showDialog(errorMessage
                               ?: NativeCore.decode(1364414725)
                           ) {}
                       } else {
                           // Any other error, or a null one, shows its message or
                           // unexpected_error, and the dialog callback finishes the activity.
                           attachmentsFragment.getHostActivity().showDialog(
                               this?.message ?: attachmentsFragment.getString(R.string.unexpected_error)
                           ) {
                               attachmentsFragment.requireActivity().finish()
                           }
                       }
                   }

               }
               is CalibrationState.Starting -> {
                   attachmentsFragment.setIndicatorVisible(false)
                   attachmentsFragment.requireActivity().apply {
                       val intent = Intent(this, ConfirmationActivity::class.java)
                       // The intent carries a single boolean extra set to false. The host activity
                       // is finished right after the confirmation screen is started.
                       intent.putExtra(
                           NativeCore.decode(399431203),
                           false
                       )
                       startActivity(intent)
                   }
                   attachmentsFragment.getHostActivity().finish()
               }
           }
       }
   }
}
