package app.fenvoza.attachments

import android.content.Intent
import app.enrollment.ui3.SubmitQuestionnaireErrorCoroutine
import app.enrollment.ui3.SubmitQuestionnaireRequestCoroutine
import app.enrollment.ui3.HostVisaFormViewModel
import app.errors.ApiErrorException
import state.CalibrationState
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity

object SendAttachmentsCoroutine {

   /**
    * Builds the submission from the fragment's view model and passes every emitted state to
    * SendResultCollector.
    */
   suspend fun send(attachmentsFragment: AttachmentsFragment) {
       // Throws ClassCastException if the fragment's view model is not a
       // HostVisaFormViewModel.
       val sendingScope = (attachmentsFragment.attachmentsViewModel.value as HostVisaFormViewModel)
       Ya.j_2(
           Ya.p_2(SubmitQuestionnaireRequestCoroutine(sendingScope, null)),
           SubmitQuestionnaireErrorCoroutine(3, null)
       ).a(SendResultCollector(attachmentsFragment))
   }

   class SendResultCollector(private val attachmentsFragment: AttachmentsFragment) :
       kotlinx.coroutines.flow.FlowCollector<CalibrationState> {
       override suspend fun c(value: CalibrationState) {
           attachmentsFragment.setIndicatorVisible(value == CalibrationState.InProgress)
           when (value) {
               is CalibrationState.InProgress -> attachmentsFragment.setIndicatorVisible(true)
               is CalibrationState.Completed -> {
                   attachmentsFragment.setIndicatorVisible(false)
                   with(value.error) {
                       if (this is ApiErrorException) {
                           // API errors leave the activity open because the dialog's action is
                           // empty.
                           attachmentsFragment.hostActivity.showDialog(errorMessage
                               ?: NativeCore.decode(1364414725)
                           ) {}
                       } else {
                           // Any other error, and a Completed state with a null error, shows a
                           // message and closes the activity when the dialog action runs.
                           attachmentsFragment.hostActivity.showDialog(
                               this?.message ?: attachmentsFragment.getString(R.string.unexpected_error)
                           ) {
                               attachmentsFragment.requireActivity().finish()
                           }
                       }
                   }

               }
               is CalibrationState.Starting -> {
                   attachmentsFragment.setIndicatorVisible(false)
                   // Starting is handled as success. ConfirmationActivity is launched before the
                   // host activity finishes.
                   attachmentsFragment.requireActivity().apply {
                       val intent = Intent(this, ConfirmationActivity::class.java)
                       intent.putExtra(
                           NativeCore.decode(399431203),
                           false
                       )
                       startActivity(intent)
                   }
                   attachmentsFragment.hostActivity.finish()
               }
           }
       }
   }
}
