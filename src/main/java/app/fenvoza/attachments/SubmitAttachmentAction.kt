/*
 * Runs one upload step as a suspend call that reports through the given flow collector: in
 * progress first, then the server response once it is stored on the form state.
 */
package app.fenvoza.attachments

import app.auth2.ApiClientHolder
import app.strings.NativeCore
import state.CalibrationState
import com.miterel.biometricselfenrolment.data.remote.model.UploadFileResponse
import com.miterel.biometricselfenrolment.domain.model.AttachmentCategory
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads the picked file as a questionnaire attachment and stores the server response in the view
 * model slot for the page it was picked for.
 */
class SubmitAttachmentAction(
    private val viewModel: AttachmentsFormState, private val file: File?) {

    /**
     * Throws on a null file only after InProgress has been emitted, and if the upload call fails,
     * the error propagates and Starting is never emitted.
     */
    suspend operator fun invoke(
        scope: FlowCollector<CalibrationState>) {
        scope.emit(CalibrationState.InProgress)
        val repository = viewModel.repository
        val category = AttachmentCategory.Questionnaire
        val uploadFile = file!!
        val holder = repository.apiClientHolder as ApiClientHolder
        // Multipart part carrying the file under the form field key
        val requestBody = uploadFile.asRequestBody(NativeCore.d(2077080988).toMediaType())
        val part = MultipartBody.Part.createFormData(NativeCore.d(1692255802), uploadFile.name, requestBody)
        // The page number is read before the suspending upload, so the response goes to the page
        // that was current when the request began.
        val pageNumber = viewModel.pageNumber
        val response: UploadFileResponse = holder.apiClient.uploadFile(category.id, part)
        // Only pages 1 to 6 have a slot; any other page stores nothing but still emits Starting
        // with the response.
        when (pageNumber) {
            1 -> {
                viewModel.firstUpload = response
            }

            2 -> {
                viewModel.secondUpload = response
            }

            3 -> {
                viewModel.thirdUpload = response
            }

            4 -> {
                viewModel.fourthUpload = response
            }

            5 -> {
                viewModel.fifthUpload = response
            }

            6 -> {
                viewModel.sixthUpload = response
            }

        }
        scope.emit(CalibrationState.Starting(response))
    }
}
