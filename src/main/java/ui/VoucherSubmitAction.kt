package ui

import android.os.Bundle
import android.view.View
import app.ui2.ActivityDialogs
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import state.CalibrationState
import wjyl.H_2
import kotlin.coroutines.Continuation

/**
 * The voucher screen's submit: runs the view model's redeem flow for the typed code, its steps
 * from RedeemVoucherCoroutine and a failure through RedeemVoucherErrorCoroutine. The spinner shows
 * while it runs; a redeemed voucher settles the invoice, so the invoice screen's success notice
 * follows (PaymentCompletedCoroutine), whose button leaves for the home screen; a failure shows
 * its message.
 */
class VoucherSubmitAction(val activity: PelmeTecActivity, val code: String, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        flow(RedeemVoucherCoroutine(activity.viewModel, code, null) as suspend FlowCollector<Any?>.() -> Unit)
            .catch(RedeemVoucherErrorCoroutine(3, null) as suspend FlowCollector<Any?>.(Throwable) -> Unit)
            .collect { state ->
                activity.binding.paymentProgress.root.visibility =
                    if (state is CalibrationState.InProgress) View.VISIBLE else View.GONE
                when (state) {
                    is CalibrationState.Starting -> SuccessDialogFragment().apply {
                        val screen = this@VoucherSubmitAction.activity
                        callback = { screen.finishAffinity(); ActivityDialogs.navigateHome(screen) }
                        arguments = Bundle().apply {
                            putInt(H_2.d(1260024757), R.string.data_capture_success)
                            putInt(H_2.d(430055038), R.string.button_complete)
                        }
                    }.show(activity.supportFragmentManager, SuccessDialogFragment.TAG)
                    is CalibrationState.Completed -> activity.showErrorDialog(
                        errorMessage = state.message ?: activity.getString(R.string.an_error_occurred)
                    )
                    else -> Unit
                }
            }
    }
}
