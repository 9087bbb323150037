/*
 * Collects states from the passport submit flow started by PassportInfoLoader and shows the
 * outcome. For a Completed state, server errors get their own dialog and
 * ServiceUnavailableException opens the service-unavailable screen. Any other error, including a
 * null one, gets a generic cancellable dialog carrying the error's message. Starting and
 * InProgress only change the loading indicator.
 */
package app.passportdetails

import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import java.net.UnknownHostException
import app.click.ViewBindingFactory
import app.errors.ServerErrorException
import app.errors.ServiceUnavailableException
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import kotlinx.coroutines.flow.FlowCollector
import state.CalibrationState

class StateCollector(private val activity: PassportDetailsActivity) : FlowCollector<CalibrationState> {
    override suspend fun emit(value: CalibrationState) {
        // Loading shows only while the request is in progress; every other state clears it.
        activity.setLoading(value is CalibrationState.InProgress)
        if (value is CalibrationState.Completed) {
            activity.run {
                getString(2131952151)
                val error = value.error
                // Type-specific handling comes first. The generic dialog below is then shown for
                // every Completed state not already handled with its own dialog or screen.
                when (error) {
                    is UnknownHostException -> {
                        getString(2131952686)
                    }

                    is ServerErrorException -> {
                        // Server errors get a cancellable dialog with the server's message; its
                        // positive button runs ViewBindingFactory with code 6.
                        showDialog(
                            message = error.errorMessage,
                            positiveButtonCallback = ViewBindingFactory(activity, 6),
                            allowCancel = true,
                            helpCategory = HelpCategory.SCAN.id,
                            helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                        )
                    }

                    is ServiceUnavailableException -> {
                        ServiceNotAvailableActivity.Starter.start(activity)
                    }
                }

                if (error !is ServerErrorException && error !is ServiceUnavailableException) {
                    // error may be null, and the dialog then has no message; the positive button
                    // runs a new ErrorMessageHandler.
                    showDialog(
                        title = 2131952151,
                        message = error?.message,
                        positiveButtonText = 2131953214,
                        positiveButtonCallback = ErrorMessageHandler(),
                        allowCancel = true
                    )
                }

                activity.setLoading(false)
            }
        }
    }
}
