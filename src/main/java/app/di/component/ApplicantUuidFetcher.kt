/*
 * Submits a questionnaire through the API held by the remote source, records the returned
 * applicant UUID in the shared enrollment state, and returns the response.
 */
package app.di.component

import com.miterel.biometricselfenrolment.data.remote.model.ApplicantUuidResponse
import com.miterel.biometricselfenrolment.data.remote.model.QuestionnaireSubmitRequest
import app.historycache.CrashesLock
import app.net.ApiService
import app.session3.EnrollmentState

class ApplicantUuidFetcher(
    val remoteSource: Any?
) {

    suspend operator fun invoke(request: QuestionnaireSubmitRequest): ApplicantUuidResponse {

        val response = ((remoteSource as CrashesLock).api as ApiService).submitQuestionnaire(
            request
        )

        // Runs only after the call returns, so a failed submission leaves the stored value
        // unchanged.
        EnrollmentState.selectedLanguage = response.applicantUuid

        return response
    }
}
