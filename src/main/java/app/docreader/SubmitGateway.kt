package app.docreader

import app.net.ApiService
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSubmissionResponse
import com.miterel.biometricselfenrolment.data.remote.model.SubmitRequest

/** Sends the finished enrolment to the server; [preferences] holds the stored checksums. */
class SubmitGateway(
    enrollmentState: EnrollmentState,
    val preferences: LocalStorageManager,
    private val api: ApiService,
) {
    suspend fun submit(request: SubmitRequest): EnrollmentSubmissionResponse = api.submitEnrollment(request)
}
