package app.fenvoza.attachments

import app.fenvoza.attachments.ViewAction.DataViewAction.ErrorText
import app.fenvoza.attachments.ViewAction.DataViewAction.ViewState
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.UploadFileResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import state.CalibrationState
import java.io.File

/**
 * Uploads [file] for the page held in pageNumber ([SubmitAttachmentAction]) and reports it as
 * Progress, then Success with the server's response, or Failure with the error's text
 * (SubmitAttachmentErrorSuspend).
 */
@Suppress("UNCHECKED_CAST")
fun AttachmentsFormState.submitAttachment(file: File): Flow<ViewState<UploadFileResponse?>> =
    flow<CalibrationState> { SubmitAttachmentAction(this@submitAttachment, file)(this) }
        .catch(SubmitAttachmentErrorSuspend(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
        .map { state ->
            when (state) {
                is CalibrationState.Starting -> ViewState.Success(state.data as UploadFileResponse?)
                is CalibrationState.Completed -> ViewState.Failure(ErrorText(state.message, R.string.unexpected_error))
                else -> ViewState.Progress
            }
        }
