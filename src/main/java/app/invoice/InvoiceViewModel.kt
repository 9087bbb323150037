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
 * The invoice screen's state: the invoice it shows (from the enrolment summary when the screen was
 * opened with one, else from EnrollmentState), the billing country chosen, and the checkout and
 * payment-status requests (GetCheckoutCoroutine, CheckPaymentStatusCoroutine).
 */
@Suppress("UNCHECKED_CAST")
class InvoiceViewModel(
    @JvmField val pendingPaymentRepository: PendingPaymentHolder,
    @JvmField val checkoutRepository: CallbackAdapter,
    @JvmField val authRepository: AuthRepository,
    @JvmField val localStorageManager: LocalStorageManager,
    @JvmField val enrollmentState: EnrollmentState,
) : BaseViewModel() {
    var hasSummary = false
    lateinit var summary: EnrollmentSummaryResponse
    var activeCountry: ActiveCountry? = null

    /** The id of the last checkout; the payment status is asked for it. */
    @JvmField var checkoutId: String? = null
    @JvmField var retry = false

    /** The invoice's total, formatted as the screen's other amounts are. */
    fun total(): String =
        (if (hasSummary) summary.invoice.total else EnrollmentState.invoice!!.total).parseNumber().toString()

    /** The amount the checkout charges: the invoice's total. */
    fun getReference(): String = total()

    /** The billing countries offered: the country of the embassy chosen for this enrolment. */
    fun activeCountries(): List<ActiveCountry> =
        listOfNotNull(EnrollmentState.embassy?.embassyCountry).map { ActiveCountry(it.countryId, it.countryName) }

    /** Asks for a checkout with the billing details: InProgress, then Starting with the response, or Failure. */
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
        flow(
            GetCheckoutCoroutine(
                this, session, reference, countryId, customerId, firstName, lastName, email, phone, countryPhone, null
            ) as suspend FlowCollector<CalibrationState>.() -> Unit
        ).catch(GetCheckoutErrorCoroutine(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)

    /** Asks for the status of the last checkout: InProgress, then Starting with it (null without a checkout), or Failure. */
    fun checkPaymentStatus(): Flow<CalibrationState> =
        flow(CheckPaymentStatusCoroutine(this, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
            .catch(CheckPaymentStatusErrorCoroutine(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
}
