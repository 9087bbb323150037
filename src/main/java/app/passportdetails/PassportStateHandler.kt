/*
 * Collects CalibrationState values for the passport details screen and maps each one to UI.
 * Starting turns loading off and runs onRetry, while InProgress is ignored. Completed dispatches
 * on the error type: it finishes with a result, opens the service-unavailable screen, delegates to
 * handleError, or shows a message or dialog. ServerErrorException gets a two-button dialog whose
 * buttons lead to manual entry or back to IntroLorveRixActivity.
 */
package app.passportdetails

import android.content.Intent
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import java.net.UnknownHostException
import app.errors.ApiErrorException
import app.errors.AppErrorException
import app.errors.BadGatewayException
import app.errors.ErrorMessageException
import app.errors.GatewayTimeoutException
import app.errors.NetworkException
import app.errors.ServerErrorException
import app.errors.ServiceUnavailableException
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import app.enrolment.actions.NavigationAction
import ui.handleTimeout
import kotlinx.coroutines.flow.FlowCollector
import state.CalibrationState

class PassportStateHandler(
    private val activity: PassportDetailsActivity,
    private val onRetry: () -> Unit
) : FlowCollector<CalibrationState> {
    override suspend fun emit(value: CalibrationState) {
        // Set before branching. Starting and Completed turn loading off again, but InProgress
        // returns early and leaves it on.
        activity.setLoading(true)
        when (value) {
            is CalibrationState.Starting -> {
                activity.setLoading(false)
                onRetry()
            }

            is CalibrationState.InProgress -> {
                return
            }

            is CalibrationState.Completed -> {
                val error = value.error
                if (error is ApiErrorException) {
                    // Hands the API error code and message back to the caller as a pair, then
                    // closes this screen.
                    activity.finishWithResult(Pair(error.errorCode, error.errorMessage))
                    activity.finish()
                } else if (error is ServiceUnavailableException) {
                    // Opens the service-unavailable screen through its starter; this branch does
                    // not finish the current activity.
                    ServiceNotAvailableActivity.Starter.start(activity)
                } else if (error is AppErrorException) {
                    activity.run {
                        handleError(value)
                    }
                } else {
                    activity.run {
                        // Generic text by default. Branches that call showError either keep it or
                        // replace it, and NetworkException passes null instead.
                        var message: String? = getString(2131952151)
                        when (error) {
                            is UnknownHostException -> {
                                // UnknownHostException means the host name could not be resolved,
                                // so a dedicated message replaces the generic one.
                                message = getString(2131952686)
                                showError(message)
                            }

                            is GatewayTimeoutException -> handleTimeout()

                            is ServiceUnavailableException -> {
                                startActivity(
                                    Intent(this, ServiceNotAvailableActivity::class.java)
                                        .apply {
                                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        }
                                )
                                finish()
                                showError(message)
                            }

                            is ErrorMessageException -> {
                                // Shows the error's own message with help linked to the passport
                                // scan category; the positive button runs NavigationAction with
                                // code 3.
                                showDialog(
                                    titleText = getString(2131953328),
                                    message = error.errorMessage,
                                    positiveButtonText = 2131953214,
                                    positiveButtonCallback = NavigationAction(this, 3),
                                    allowCancel = true,
                                    helpCategory = HelpCategory.SCAN.id,
                                    helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                                )
                            }

                            is NetworkException -> {
                                // Passes null rather than the generic text on to showError.
                                message = null
                                showError(message)
                            }

                            is BadGatewayException -> {
                                message = getString(2131953430)
                                showError(message)
                            }

                            is ServerErrorException -> {
                                // Retryable errors get one title and a cancellable dialog.
                                // Non-retryable errors get another title and cannot be cancelled.
                                // Both button callbacks act only when the error is not retryable.
                                showDialog(
                                    title = if (error.retryable) 2131951803 else 2131953236,
                                    message = error.errorMessage,
                                    positiveButtonCallback = ManualEntryNavigation(value, this),
                                    negativeButtonCallback = IntroScanNavigation(value, this),
                                    allowCancel = error.retryable,
                                    helpCategory = HelpCategory.SCAN.id,
                                    helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                                )
                            }

                            else -> {
                                // Any other error shows the generic message set above.
                                showError(message)
                            }
                        }
                    }
                }

                // Every Completed branch reaches this line, so loading is cleared after the error
                // is handled.
                activity.setLoading(false)
            }
        }
    }
}
