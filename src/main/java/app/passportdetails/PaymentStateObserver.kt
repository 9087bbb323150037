/*
 * Observes CalibrationState values for the pending-payment check and decides the next step. A
 * Starting state carries the pending-payment response, and its message type chooses one of three
 * outcomes: going straight to the next page, a warning dialog, or a PendingPaymentDialog filled
 * with enrolment details as JSON. A Completed state is mapped by error type to finishing with a
 * result, a server error dialog, a pending-payment dialog, or the activity's handleError.
 * InProgress states are ignored.
 */
package app.passportdetails

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentModel
import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentResponse
import com.miterel.biometricselfenrolment.domain.model.PaymentMessageType
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import android.os.Bundle
import state.CalibrationState
import app.ui.base2.PendingPaymentDialog
import app.errors.ApiErrorException
import app.errors.PendingPaymentException
import app.errors.ServerErrorException
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import com.google.gson.Gson
import app.ui2.BindingLambda
import app.ui2.ScreenNavigator
import kotlinx.coroutines.CoroutineScope
import app.flow.RouteAction
import app.injection.ActivityCallbackAction
import kotlinx.coroutines.launch
import app.strings.H_2

class PaymentStateObserver(private val activity: PassportDetailsActivity) :
    Observer<CalibrationState> {
    override fun onChanged(value: CalibrationState) {
        activity.run {
            when (value) {
                is CalibrationState.Starting -> {
                    // Starting must carry a PendingPaymentResponse. A null or other type throws
                    // here, and a null messageType throws on the next line.
                    val data = value.data!! as PendingPaymentResponse

                    // fromEnum turns the raw messageType into a PaymentMessageType; NON and any
                    // type not listed here both launch the next-page navigation.
                    when (PaymentMessageType.fromEnum(data.messageType!!)) {
                        PaymentMessageType.NON -> {
                            viewModel.let {
                                // Launched in viewModelScope, so the navigation coroutine is
                                // cancelled if the view model is cleared.
                                it.viewModelScope.launch(block = NavigateToNextPageContinuation(it, null) as suspend CoroutineScope.() -> Unit)
                            }
                        }

                        PaymentMessageType.PAID -> {
                            // Shows the response's warning message; the positive and negative
                            // buttons run BindingLambda and ScreenNavigator, each with code 5.
                            showDialog(
                                message = data.warningMessage,
                                positiveButtonText = 2131954638,
                                positiveButtonCallback = BindingLambda(activity, 5),
                                negativeButtonCallback = ScreenNavigator(activity, 5),
                                helpCategory = HelpCategory.SCAN.id,
                                helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                            )
                        }

                        PaymentMessageType.WAITING_FOR_PAYMENT -> {
                            viewModel
                            // enrollmentInfo may be null, in which case every field passed is
                            // null. The name joins first and last name around a string from H_2.d.
                            val data = data.enrollmentInfo.run {
                                PendingPaymentModel(
                                    "${this?.firstName}${H_2.d(2074580457)}${this?.lastName}",
                                    this?.email,
                                    this?.visaType,
                                    this?.embassy,
                                    this?.enrollmentUuid
                                )
                            }

                            // The model reaches the dialog as a Gson JSON string in its arguments
                            // Bundle, which the fragment keeps across recreation.
                            PendingPaymentDialog().apply {
                                arguments = Bundle().apply {
                                    putString(
                                        H_2.d(1044561939),
                                        Gson().toJson(data)
                                    )
                                }
                            }.show(supportFragmentManager, H_2.d(251102958))
                        }

                        else -> {
                            // Unlisted message types fall back to the same next-page navigation as
                            // NON.
                            viewModel.let {
                                it.viewModelScope.launch(block = NavigateToNextPageContinuation(it, null) as suspend CoroutineScope.() -> Unit)
                            }
                        }
                    }
                }

                is CalibrationState.InProgress -> {
                    return
                }

                is CalibrationState.Completed -> {
                    when (val error = value.error) {
                        is ApiErrorException -> {
                            // Passes error.message here, not the errorMessage field that
                            // PassportStateHandler uses.
                            finishWithResult(
                                Pair(
                                    error.errorCode,
                                    error.message
                                )
                            )

                            finish()
                        }

                        is ServerErrorException -> {
                            // A cancellable dialog with the server's message; the positive button
                            // runs ActivityCallbackAction with code 5.
                            showDialog(
                                message = error.errorMessage,
                                positiveButtonCallback = ActivityCallbackAction(activity, 5),
                                allowCancel = true,
                                helpCategory = HelpCategory.SCAN.id,
                                helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                            )
                        }

                        is PendingPaymentException -> {
                            // This falls back to the generic text when the wrapped response or its
                            // message is null.
                            val message =
                                error.response?.message
                                    ?: getString(2131952151)

                            // A titled, cancellable dialog whose positive button runs RouteAction
                            // with code 2.
                            showDialog(
                                title = 2131953453,
                                message = message,
                                positiveButtonText = 2131953214,
                                positiveButtonCallback = RouteAction(activity, 2),
                                allowCancel = true,
                                helpCategory = HelpCategory.SCAN.id,
                                helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                            )
                        }

                        else -> {
                            // Every other error goes to the activity's shared handleError.
                            handleError(value)
                        }
                    }
                }
            }
        }
    }
}
