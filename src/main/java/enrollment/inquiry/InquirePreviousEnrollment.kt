@file:JvmName("InquirePreviousEnrollment")

package enrollment.inquiry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState

/**
 * Asks the server about a previous enrolment of the applicant in the view model
 * (InquirePreviousEnrollmentLambda): InProgress, then Starting with the answer, or Failure
 * (InquiryErrorHandler).
 */
@Suppress("UNCHECKED_CAST")
fun EnrollmentInquiryViewModel.inquirePreviousEnrollment(): Flow<CalibrationState> =
    flow(InquirePreviousEnrollmentLambda(this, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
        .catch(InquiryErrorHandler(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
