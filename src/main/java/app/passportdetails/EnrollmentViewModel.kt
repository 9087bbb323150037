package app.passportdetails

import androidx.lifecycle.MutableLiveData
import app.auth2.AuthRepository
import app.core.confirmation.ConfirmationSource
import app.passport.PassportSubmitter
import app.payment.PendingPaymentHolder
import app.resolve.ModuleClassFinder
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import app.ui2.BaseViewModel
import app.viewmodel.ViewModelHolder
import com.miterel.biometricselfenrolment.data.remote.model.Nationality
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatusWrapper
import com.miterel.biometricselfenrolment.domain.model.DataSource
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState

/**
 * The passport details screen's view model: the scanned passport checked and submitted
 * ([validateApplicantInfo]), its pending payment looked up ([DoneClickCoroutine]) and the result
 * handed to the screen through [paymentState]; [navigationEvents] tells the screen to go on.
 */
class EnrollmentViewModel(
    @JvmField val passportSubmitter: PassportSubmitter,
    holder: ViewModelHolder,
    @JvmField val repositoryHolder: PendingPaymentHolder,
    caseStatus: ApplicantCaseStatusWrapper,
    confirmationSource: ConfirmationSource,
    preferences: EnrollmentState,
    strings: Any,
    localStorageManager: LocalStorageManager,
    classFinder: ModuleClassFinder,
) : BaseViewModel() {
    /** Each value asks the screen to validate the form and go on (SetUpViewModelContinuation). */
    @JvmField
    val navigationEvents = MutableSharedFlow<Int>()

    val isLoading = MutableLiveData<Boolean>()

    /** The pending-payment check's state, rendered by PaymentStateObserver. */
    @JvmField
    val paymentState = MutableLiveData<CalibrationState>()

    /** Whether the passport was entered or edited by hand. */
    val manualEntry = MutableLiveData<Boolean>()

    /** The nationality code the form submits; the stored passport's until another is picked. */
    var selectedNationality: String = ""

    /** The session's nationalities data source. */
    val nationalityRepository: AuthRepository
        get() = passportSubmitter.dataSource as AuthRepository

    /** The session's stored nationalities; the `!!` throws when none are stored. */
    fun nationalities(): List<Nationality> = nationalityRepository.getNationalities()!!

    val nationalities: List<Nationality>
        get() = nationalities()

    /** Keeps [info] as the session's passport. */
    fun savePassportInfo(info: PassportInfo) {
        EnrollmentState.passportInfo = info
    }

    /**
     * Marks [newInfo] as edited by hand ([DataSource.PARTIAL]) when it was captured and one of the
     * fields the form edits differs from the stored passport [oldInfo].
     */
    fun checkPassportChange(oldInfo: PassportInfo, newInfo: PassportInfo) {
        if (newInfo.dataSource == DataSource.CAPTURED &&
            (oldInfo.passportNumber != newInfo.passportNumber || oldInfo.passportNationality != newInfo.passportNationality ||
                oldInfo.birthDate != newInfo.birthDate || oldInfo.expirationDate != newInfo.expirationDate ||
                oldInfo.firstNames != newInfo.firstNames || oldInfo.familyName != newInfo.familyName ||
                oldInfo.gender != newInfo.gender)
        ) {
            newInfo.dataSource = DataSource.PARTIAL
        }
    }

    /** Loading, then the stored passport submitted and Starting(true); a failure ends as Completed. */
    fun validateApplicantInfo(): Flow<CalibrationState> =
        flow(ValidateApplicantInfoContinuation(this, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
            .catch(ValidateApplicantInfoErrorContinuation(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
}
