/*
 * Runs the submit step for edited passport details. It compares the stored passport info with the
 * new info, applies the new embassy, and then asks the pending-payment repository about this
 * passport number and nationality. The answer is posted to paymentState, wrapped in a Starting
 * state.
 */
package app.passportdetails

import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentResponse
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import app.auth2.PendingPaymentRepository
import app.session3.EnrollmentState
import state.CalibrationState
import kotlinx.coroutines.flow.FlowCollector

class DoneClickCoroutine(
    private val viewModel: EnrollmentViewModel,
    private val passportInfo: PassportInfo,
) {

    suspend operator fun invoke(collector: FlowCollector<CalibrationState>) {
        viewModel.run {
            passportSubmitter.run {
                // Throws if EnrollmentState holds no passport info yet, so a passport must have
                // been stored before this runs.
                val oldInfo = EnrollmentState.passportInfo!!
                val newInfo = this@DoneClickCoroutine.passportInfo

                viewModel.checkPassportChange(oldInfo, newInfo)
                applyEmbassy(newInfo)

                // The repository cast throws ClassCastException unless the holder contains a
                // PendingPaymentRepository.
                paymentState.postValue(
                    CalibrationState.Starting(
                        (repositoryHolder.repository as PendingPaymentRepository).checkPendingPayment(
                            newInfo.passportNumber,
                            newInfo.passportNationality
                        )
                    )
                )
            }
        }
    }
}
