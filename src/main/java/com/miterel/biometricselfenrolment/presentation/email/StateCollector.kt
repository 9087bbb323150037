/*
 * Turns each CalibrationState from the verification flow started in
 * EmailInfoActivity.handleDeepLink into UI changes on that activity. InProgress shows the progress
 * layout. Completed hides it and maps the error type to a timeout handler, a service-unavailable
 * screen, an alert dialog or nothing. Starting clears the pending e-mail marker, records accepted
 * terms and opens the next screen chosen by the enrolment flow and user type. Every branch works
 * through the activity's binding, preferences, dialogs and navigation, so states must be collected
 * while the activity exists, as the lifecycleScope collection ensures.
 */
package com.miterel.biometricselfenrolment.presentation.email

import app.fenvoza.attachments.IntroNfcViewBinder
import android.content.Intent
import android.view.View
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.UserType
import com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryActivity
import com.miterel.biometricselfenrolment.presentation.serviceenrollorquery.ServiceEnrollOrInqueryActivity
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity
import emailinfo.EmailInfoUnitAction
import app.enrollment2.EnrollmentFlow
import app.errors.AppErrorException
import app.errors.BadGatewayException
import app.errors.ErrorMessageException
import app.errors.GatewayTimeoutException
import app.errors.NetworkException
import app.errors.ServiceUnavailableException
import errors.UnexpectedErrorException
import app.hilt.BindingLazyInitializer
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import app.session3.EnrollmentState
import state.CalibrationState
import app.strings.NativeCore
import text.StringFormatter
import ui.handleTimeout
import ui.showAlertDialog

/**
 * T is unchecked: emit casts each value to CalibrationState, so any other value throws
 * ClassCastException.
 */
class StateCollector<T>(private val _dialogManager: EmailInfoActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        (value as CalibrationState).also {
            _dialogManager.apply {
                // Logs the class name of each incoming state before it is handled.
                Logger.debug(StringFormatter.concat(NativeCore.d(1415483860), it::class.simpleName))
                when (it) {
                    is CalibrationState.InProgress -> {
                        binding.progressLayout.root.visibility = View.VISIBLE
                    }

                    is CalibrationState.Completed -> {
                        // A Completed state with a null error matches no branch below, so it
                        // only logs and hides progress.
                        val message = it.error?.message
                        Logger.error(StringFormatter.concat(NativeCore.d(1091520873), message), it.error)
                        binding.progressLayout.root.visibility = View.GONE
                        val sfa = getString(R.string.app_error_default_msg)
                        // The first matching branch wins, so an error that is an instance of
                        // several listed classes is handled by the earliest of them.
                        when (val error = it.error) {
                            is NetworkException -> {
                                // Network errors are not reported here.
                            }

                            is GatewayTimeoutException -> handleTimeout()

                            is ServiceUnavailableException -> {
                                (Intent(this, ServiceNotAvailableActivity::class.java)).apply {
                                    // NEW_TASK together with CLEAR_TASK removes every activity in
                                    // the current task before the service-unavailable screen
                                    // starts; finish() also ends this screen.
                                    flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                }.let {
                                    startActivity(it)
                                    finish()
                                }
                            }

                            is UnknownHostException -> showAlertDialog(
                                title = getString(R.string.app_error),
                                message = getString(R.string.err_msg_network_issue),
                                onPositive = EmailInfoUnitAction(),
                                cancelable = true,
                            )

                            is ErrorMessageException -> {
                                // The dialog body is the error's own errorMessage, under a generic
                                // failure title.
                                showAlertDialog(
                                    title = getString(R.string.op_failed),
                                    message = error.errorMessage,
                                    onPositive = IntroNfcViewBinder(this@apply, 1),
                                    cancelable = true,
                                )
                            }

                            is UnexpectedErrorException -> showAlertDialog(
                                titleRes = R.string.app_error,
                                messageRes = R.string.error_msg,
                                onPositive = BindingLazyInitializer(this@apply, 3),
                                cancelable = true,
                            )

                            is BadGatewayException -> showAlertDialog(
                                title = getString(R.string.app_error),
                                message = getString(R.string.bad_gateway_msg),
                                onPositive = EmailInfoUnitAction(),
                                cancelable = true,
                            )

                            is AppErrorException -> run {
                                // Prefers the server response message. With no response or no
                                // message, for example a null response, the default error text is
                                // shown instead.
                                Logger.debug(NativeCore.d(53729321))
                                val errorMessage = error.response?.message
                                    ?: getString(R.string.app_error_default_msg)
                                showAlertDialog(
                                    titleRes = R.string.pending_inquiry_errors,
                                    message = errorMessage,
                                    positiveRes = R.string.inquiry_pending_ok,
                                    onPositive = EmailInfoUnitAction(),
                                    cancelable = true,
                                )
                            }
                        }
                    }
                    is CalibrationState.Starting -> {
                        // Progress is hidden and the stored marker removed before navigation, so a
                        // later back press does not find the step still pending.
                        binding.progressLayout.root.visibility = View.GONE
                        onFlowCompleted()
                        // Set before the next screen starts, so that screen already sees the terms
                        // as accepted.
                        EnrollmentState.termsAccepted = true
                        // Only the pending-inquiry path finishes this screen. The other paths
                        // leave it in the back stack under the opened screen.
                        if (EmailInfoActivity.enrollmentFlow == EnrollmentFlow.PendingEnrollmentsInquiryFlow.id) {
                            Intent(this, PendingEnrollmentsInquiryActivity::class.java).also {
                                startActivity(it)
                            }
                            finish()
                        } else {
                            // userType must be set by this point; a null value throws
                            // NullPointerException here instead of opening a screen.
                            when (EnrollmentState.userType!!) {
                                UserType.NORMAL_USER -> {
                                    Intent(this, VisaTypeActivity::class.java).also {
                                        startActivity(it)
                                    }
                                }
                                UserType.AUTHORIZED_AGENT -> {
                                    Intent(
                                            this,
                                            ServiceEnrollOrInqueryActivity::class.java
                                    ).also {
                                        startActivity(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
