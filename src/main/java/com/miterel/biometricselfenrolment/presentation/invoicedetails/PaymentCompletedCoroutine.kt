/*
 * Checks the payment status after checkout by collecting InvoiceViewModel.checkPaymentStatus and
 * updating InvoiceDetailsActivity for each state. InProgress shows the loading overlay. Starting
 * hides it and shows either a success dialog or the activity's retry dialog. Completed hides it
 * and shows an error dialog or a generic message. It works through the activity's public binding
 * and viewModel, so it must run while the activity's views exist, as inside the activity's
 * lifecycleScope.
 */
package com.miterel.biometricselfenrolment.presentation.invoicedetails

import android.os.Bundle
import android.view.View
import app.fenvoza.attachments.ContactUsAction
import app.flow.CaptureFlowAction
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.PaymentStatusResponse
import app.errors.ServerErrorException
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import state.CalibrationState
import ui.SuccessDialogFragment
import ui.showErrorDialog
import wjyl.H_2

internal class PaymentCompletedCoroutine(private val activity: InvoiceDetailsActivity) {

    suspend fun run() {

        // collect suspends until the flow finishes, so run returns only after the last state has
        // been handled.
        activity.viewModel.checkPaymentStatus().collect {
            when (it) {
                is CalibrationState.InProgress -> {
                    InvoiceDetailsActivity.showProgress(activity)
                }
                is CalibrationState.Starting -> {

                    activity.binding.loadingLayout.root.visibility = View.GONE

                    val resultData = it.data as PaymentStatusResponse?

                    if (resultData != null && resultData.isSuccessful) {
                        val action = CaptureFlowAction(this@PaymentCompletedCoroutine.activity, 4)
                        SuccessDialogFragment().apply {
                            callback = action
                            // Three string arguments are passed as null and four as resource ids,
                            // for SuccessDialogFragment to read from its arguments.
                            arguments = Bundle().apply {
                                putString(H_2.d(1112586181), null)
                                putString(H_2.d(1039301487), null)
                                putString(H_2.d(2050000609), null)
                                putInt(H_2.d(1260024757), R.string.data_capture_success)
                                putInt(H_2.d(430055038), R.string.button_complete)
                                putInt(H_2.d(1857299239), R.string.button_complete)
                                putInt(H_2.d(1730664925), 2131952246)
                            }
                        }.show(
                            this@PaymentCompletedCoroutine.activity.supportFragmentManager,
                            SuccessDialogFragment.TAG.toString()
                        )
                    } else {
                        activity.showRetryDialog()
                    }
                }
                is CalibrationState.Completed -> {

                    activity.binding.loadingLayout.root.visibility = View.GONE

                    val throwable = it.error

                    // Only a ServerErrorException gets its own message and the contact-us action,
                    // filed under the scan help categories. Any other error gets the generic
                    // message dialog.
                    if (throwable is ServerErrorException) {
                        activity.showErrorDialog(
                            errorMessage = throwable.errorMessage,
                            actionButtonClickCallback = ContactUsAction(
                                activity, 3
                            ),
                            isCancellable = true,
                            helpCategory = HelpCategory.SCAN.id,
                            helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                        )
                    } else activity.showMessage(activity.getString(R.string.an_error_occurred))
                }
            }
        }
    }
}
