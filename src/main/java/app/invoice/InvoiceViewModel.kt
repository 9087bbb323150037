package app.invoice

import app.adapter.CallbackAdapter
import app.auth2.AuthRepository
import app.payment.PendingPaymentHolder
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.data.remote.model.ActiveCountry
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import numbers.parseNumber
import state.CalibrationState

/**
 * The invoice screen's model: the amounts (from the enrolment summary when one was handed over,
 * else from the session's invoice), the country the card is billed in, the checkout request
 * (GetCheckoutCoroutine) and, once the payment screen is done, its status (CheckPaymentStatusCoroutine).
 */
class InvoiceViewModel(
    @JvmField val pendingPaymentRepository: PendingPaymentHolder,
    @JvmField val checkoutRepository: CallbackAdapter,
    @JvmField val authRepository: AuthRepository,
    @JvmField val localStorageManager: LocalStorageManager,
    val enrollmentState: EnrollmentState,
) : BaseViewModel() {

    var hasSummary = false
    lateinit var summary: EnrollmentSummaryResponse

    /** The billing country chosen on the screen. */
    var activeCountry: ActiveCountry? = null

    /** The checkout's id once the request has been answered; the status is asked for under it. */
    @JvmField
    var checkoutId: String? = null

    /** Set for a request that repeats a failed one. */
    @JvmField
    var retry = false

    /** The total to pay, as the screen shows the other amounts. */
    fun total(): String =
        (if (hasSummary) summary.invoice.total else EnrollmentState.invoice!!.total).parseNumber().toString()

    /** The countries the card can be billed in: the embassy's country. */
    fun activeCountries(): List<ActiveCountry> =
        listOfNotNull(EnrollmentState.embassy?.embassyCountry?.let { ActiveCountry(it.countryId, it.countryName) })

    /** The amount the checkout charges (the request's first field): the total to pay. */
    fun getReference(): String = total()

    @Suppress("UNCHECKED_CAST")
    fun getCheckout(
        session: String,
        reference: String,
        countryId: Int,
        customerId: String,
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        countryPhone: String?,
    ): Flow<CalibrationState> =
        flow(GetCheckoutCoroutine(this, session, reference, countryId, customerId, firstName, lastName, email, phone,
            countryPhone, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
            .catch(GetCheckoutErrorCoroutine(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)

    @Suppress("UNCHECKED_CAST")
    fun checkPaymentStatus(): Flow<CalibrationState> =
        flow(CheckPaymentStatusCoroutine(this, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
            .catch(CheckPaymentStatusErrorCoroutine(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
}
