/*
 * Reacts to each eligibility-check state for VisaTypeActivity. The loading overlay is visible only
 * while the state is InProgress. A Completed state picks its response by error type: an ineligible
 * applicant gets a dialog with the code filled in, an ErrorMessageException shows its own message,
 * service unavailability restarts the app into ServiceNotAvailableActivity, and anything else
 * shows the error's message. Each dialog offers contact support under the general/other category
 * and has its own positive action with kind 1. A Starting state moves on to manual passport entry,
 * calibration or passport scanning.
 */
package visatype

import android.content.Intent
import android.view.View
import app.enrolment.submit.EnrollmentNavigationAction
import app.enrolment.actions.NavigationAction
import app.enrolment.actions.ScreenAction
import app.errors.ApplicantIneligibleException
import app.errors.ErrorMessageException
import app.errors.ServiceUnavailableException
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import state.CalibrationState
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.CheckEnrollmentEligibilityResponse
import com.miterel.biometricselfenrolment.presentation.introcalibration.IntroCalibrationActivity
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity
import kotlinx.coroutines.flow.FlowCollector

internal class StatusCollector<T>(val activity: VisaTypeActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T is only nominal: any emitted value that is not a CalibrationState throws
        // ClassCastException.
        val state = value as CalibrationState
        val a = activity

        a.binding.loadingLayout.root.visibility = if (state is CalibrationState.InProgress) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (state is CalibrationState.Completed) {
            // A null error matches none of the typed branches and falls through to the last one,
            // where the message becomes operation_failed.
            val error = state.error
            when (error) {
                is ApplicantIneligibleException -> {
                    // The error code is converted to Int and fills the placeholder in the
                    // ineligibleMsg format string.
                    a.showDialog(
                        message = String.format(
                            a.resources.getString(R.string.ineligibleMsg),
                            error.code.toInt()
                        ),
                        positiveButtonText = 2131953214,
                        onPositiveClick = EnrollmentNavigationAction(a, 1),
                        showContactSupport = true,
                        supportCategory = HelpCategory.GENERAL.id,
                        supportSubCategory = HelpSubCategory.GENERAL_OTHER.id,
                    )
                }
                is ErrorMessageException -> {
                    a.showDialog(
                        message = error.errorMessage ?: a.getString(R.string.operation_failed),
                        positiveButtonText = 2131953214,
                        onPositiveClick = NavigationAction(a, 1),
                        showContactSupport = true,
                        supportCategory = HelpCategory.GENERAL.id,
                        supportSubCategory = HelpSubCategory.GENERAL_OTHER.id,
                    )
                }
                is ServiceUnavailableException -> {
                    val intent = Intent(a, ServiceNotAvailableActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    a.startActivity(intent)
                    // Unlike the dialog branches, this one finishes the activity, so the user
                    // cannot go back to it.
                    a.finish()
                }
                else -> a.showDialog(
                    message = error?.message ?: a.getString(R.string.operation_failed),
                    positiveButtonText = 2131953214,
                    onPositiveClick = ScreenAction(a, 1),
                    showContactSupport = true,
                    supportCategory = HelpCategory.GENERAL.id,
                    supportSubCategory = HelpSubCategory.GENERAL_OTHER.id,
                )
            }
        } else if (state !is CalibrationState.InProgress) {
            // Any state other than Completed, InProgress or Starting throws
            // NoWhenBranchMatchedException.
            if (state is CalibrationState.Starting) {
                // selectedVisaType is lateinit, so reading it before any selectVisaType call
                // throws UninitializedPropertyAccessException.
                val visaType = a.viewModel.selectedVisaType
                // Visa types flagged escapeLorveRix go to manual passport entry and skip
                // scanning and calibration.
                if (visaType.escapeLorveRix) {
                    a.startActivity(Intent(a, ManualPassportDetailsActivity::class.java))
                } else {
                    // The data must be a CheckEnrollmentEligibilityResponse with
                    // calibrationRequired set; if the data or that field is null, the !! throws a
                    // NullPointerException.
                    val calibrationRequired =
                        (state.data as CheckEnrollmentEligibilityResponse?)?.calibrationRequired!!
                    // true opens the calibration intro and false opens the passport scan intro;
                    // this activity stays in the back stack in both cases.
                    if (calibrationRequired)
                        a.startActivity(Intent(a, IntroCalibrationActivity::class.java))
                    else
                        a.startActivity(Intent(a, IntroLorveRixActivity::class.java))
                }
            } else throw NoWhenBranchMatchedException()
        }
    }
}
