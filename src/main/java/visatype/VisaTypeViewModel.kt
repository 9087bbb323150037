/*
 * Holds the visa type selection for VisaTypeActivity and starts the eligibility check. On
 * creation, it reads the available types from EnrollmentState.selectedDocuments, preselects a type
 * when there is exactly one, and posts them as a Starting state to visaTypesLiveData, the shape
 * StateObserver kind 0 renders. selectVisaType writes the choice to the shared EnrollmentState, to
 * userInfo and to selectedVisaType, so isEnumberRequired and hasProperties follow the latest
 * selection. checkEligibility builds a flow of states for one embassy.
 */
package visatype

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.MutableLiveData
import app.core.confirmation.ConfirmationSource
import logging.Logger
import app.passport.PassportSubmitter
import app.session3.EnrollmentState
import state.CalibrationState
import app.strings.NativeCore
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatusWrapper
import com.miterel.biometricselfenrolment.domain.model.UserInfo
import com.miterel.biometricselfenrolment.domain.model.VisaType

class VisaTypeViewModel(
    entity: ApplicantCaseStatusWrapper,
    val repository: ConfirmationSource,
    session: PassportSubmitter,
    preferences: EnrollmentState,
) : BaseViewModel() {
    /** The results VisaTypeActivity collects (VisaTypeResultCollector) before it closes. */
    val resultEvents = MutableSharedFlow<Pair<Boolean, String>>()
    val visaTypesLiveData = MutableLiveData<CalibrationState>()
    val session: PassportSubmitter = session
    val preferences: EnrollmentState = preferences

    val userInfo: UserInfo = UserInfo()
    lateinit var selectedVisaType: VisaType

    init {
        if (EnrollmentState.selectedDocuments != null) {
            Logger.log(NativeCore.d(91507177))

            EnrollmentState.selectedDocuments?.let {
                // A single available visa type is selected up front
                if (it.isNotEmpty() && it.size == 1) {
                    selectVisaType(it[0])
                }

                // postValue delivers the value later on the main thread, and it is posted even for
                // an empty list.
                visaTypesLiveData.postValue(CalibrationState.Starting(it))
            }
        }
    }

    /**
     * Returns false when no visa type is selected yet.
     */
    fun isEnumberRequired() = EnrollmentState.visaType?.requireEnumber ?: false

    /**
     * Returns true only when a visa type is selected and its properties are non-empty; with a null
     * type, isNullOrEmpty is true, so the result is false.
     */
    fun hasProperties() = !EnrollmentState.visaType?.properties.isNullOrEmpty()

    fun selectVisaType(visaType: VisaType) {
        EnrollmentState.visaType = visaType
        userInfo.typeVisaId = visaType.id
        userInfo.typeVisaName = visaType.name
        selectedVisaType = visaType
    }

    /**
     * Callers check this before reading selectedVisaType, which throws until selectVisaType has
     * run.
     */
    fun isVisaTypeInitialized() = this::selectedVisaType.isInitialized

    /**
     * The eligibility check for the embassy [embassyId]: InProgress, then Starting with the answer,
     * or Completed with the failure (CheckEligibilityErrorHandler).
     */
    @Suppress("UNCHECKED_CAST")
    fun checkEligibility(embassyId: String): Flow<CalibrationState> =
        flow(CheckUserEligibilityCoroutine(this, embassyId, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
            .catch(CheckEligibilityErrorHandler(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
}
