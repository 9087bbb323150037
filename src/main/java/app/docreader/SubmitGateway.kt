package app.docreader

import app.net.ApiService
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSubmissionResponse
import com.miterel.biometricselfenrolment.data.remote.model.SubmitRequest

/**
 * Sends the finished enrolment to the server; [preferences] holds the stored checksums. The answer
 * is handed on to the payment: its session token, its invoice (which the invoice screen reads from
 * EnrollmentState) and the enrolment's id (which the checkout request reads from the preferences).
 */
class SubmitGateway(
    enrollmentState: EnrollmentState,
    val preferences: LocalStorageManager,
    private val api: ApiService,
) {
    suspend fun submit(request: SubmitRequest): EnrollmentSubmissionResponse = api.submitEnrollment(request).also {
        it.accessToken?.let { token -> preferences.setAccessToken(token) }
        EnrollmentState.invoice = it.invoice
        preferences.preferences.edit().putString(NativeCore.decode(2034139513), it.enrollmentUuid).apply()
    }
}
