package app.passport.ui

import app.auth2.AuthRepository
import app.auth2.PendingPaymentRepository
import app.format.GenderFormatter
import app.passport.PassportSubmitter
import app.payment.PendingPaymentHolder
import app.ui2.BaseViewModel
import app.viewmodel.ViewModelHolder
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState

/**
 * The manual passport screen's view model: the typed passport submitted and its pending payment
 * looked up ([submitPassport]).
 */
class PassportDetailsViewModel(
    holder: ViewModelHolder,
    @JvmField val submitter: PassportSubmitter,
    @JvmField val repositoryHolder: PendingPaymentHolder,
) : BaseViewModel() {
    /** Formats the dates the pickers set. */
    val formatter = GenderFormatter()

    /** The session's nationalities data source. */
    val nationalityRepository: AuthRepository
        get() = submitter.dataSource as AuthRepository

    /**
     * InProgress, then [info] submitted and its pending payment checked: Starting with the
     * PendingPaymentResponse; a failure ends as Completed with it.
     */
    fun submitPassport(info: PassportInfo): Flow<CalibrationState> = flow {
        emit(CalibrationState.InProgress)
        submitter.submitPassportInfo(info)
        emit(
            CalibrationState.Starting(
                (repositoryHolder.repository as PendingPaymentRepository).checkPendingPayment(info.passportNumber, info.passportNationality)
            )
        )
    }.catch { emit(CalibrationState.Completed(it)) }
}
