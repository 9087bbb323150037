package app.helpsupport

import app.di.component.WorkTagDaoImpl
import app.net.ApiService
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import app.state.ContactUsState
import app.timing.AnalyticsTracker
import app.ui2.BaseViewModel
import app.viewmodel.ViewModelHolder
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportBody
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportLookupsContainer.Embassy
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportLookupsContainer.FurtherSubCategory
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportLookupsContainer.SupportCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import state.CalibrationState

/**
 * The help and support form's state: the lookups the server sends (embassies, request types,
 * categories and their subcategories), the choices made in the form, and the ticket it files.
 */
@Suppress("UNCHECKED_CAST")
class ContactUsViewModel(
    private val holder: ViewModelHolder,
    @JvmField val repository: WorkTagDaoImpl,
    val analytics: AnalyticsTracker,
    val sessionLogger: LocalStorageManager,
    val enrollmentState: EnrollmentState,
) : BaseViewModel() {
    @JvmField var embassies: List<Embassy>? = null
    @JvmField var supportCategories: List<SupportCategory>? = null
    @JvmField var subCategories: List<SupportCategory>? = null
    @JvmField var furtherSubCategories: List<FurtherSubCategory>? = null
    @JvmField var ticketNumber: String? = null
    @JvmField var ticketId: String? = null
    @JvmField var attachmentState: ContactUsState = ContactUsState.Empty

    var requestId: String = ""
    var fromPassportFlow = false
    /** Whether closing the ticket sheet also closes the contact form; null counts as no. */
    var shouldCloseForm: Boolean? = null
    var contactUsType: SupportCategory? = null
    var category: SupportCategory? = null
    var subSubCategory: FurtherSubCategory? = null
    var country: String? = null
    var resolvedEmbassy: Embassy? = null
    var topic: String? = null
    var description: String? = null

    val allEmbassies: List<Embassy> get() = embassies ?: emptyList()

    /** The categories an issue can be filed under. */
    val issueCategories: List<SupportCategory>? get() = subCategories

    /** The subcategories of the chosen category; null until the lookups are loaded. */
    fun getFurtherSubCategories(): List<FurtherSubCategory>? =
        furtherSubCategories?.filter { it.subCategoryId == category?.id }

    /** Loads the lookups (FetchLookupsContinuation): InProgress, then Starting with them, or Completed with the error. */
    fun fetchLookups(): Flow<CalibrationState> =
        flow(FetchLookupsContinuation(this, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
            .catch(FetchLookupsErrorHandler(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)

    /** Files the request: InProgress, then Starting with the server's answer (its ticket is kept), or Completed with the error. */
    fun submitHelpAndSupport(body: HelpAndSupportBody): Flow<CalibrationState> =
        flow<CalibrationState> {
            emit(CalibrationState.InProgress)
            emit(CalibrationState.Starting((repository.database as ApiService).submitSupportRequest(body)))
        }
            .onEach(SubmitHelpSupportResultHandler(this, null) as suspend (CalibrationState) -> Unit)
            .catch(SubmitHelpSupportErrorHandler(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
}
