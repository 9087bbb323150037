package ui

import com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.Continuation

/**
 * The voucher screen's submit: runs the view model's redeem flow for the typed code, its steps
 * from RedeemVoucherCoroutine and a failure through RedeemVoucherErrorCoroutine.
 */
class VoucherSubmitAction(val activity: PelmeTecActivity, val code: String, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        flow(RedeemVoucherCoroutine(activity.viewModel, code, null) as suspend FlowCollector<Any?>.() -> Unit)
            .catch(RedeemVoucherErrorCoroutine(3, null) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
            .collect()
    }
}
