/*
 * Submits passport details typed in by hand and drives the activity's screen from the resulting
 * stream of states. run resolves the nationality, builds a PassportInfo marked as manual input,
 * and collects the flow returned by the view model's submitPassport. Each state switches between
 * the form and the progress view. A Starting state routes by payment message type to face capture
 * or an alert dialog, and a Completed state is mapped by its error to a dialog, a
 * service-unavailable screen, closing the activity, or the activity's generic error handler. run
 * suspends until the flow ends, so it must be called from a coroutine.
 */
package app.passport.ui

import android.content.Intent
import android.view.View
import app.actions.passport.PassportSubmitterCallback
import app.enrolment.actions.NavigationAction
import app.enrolment.actions.ViewBindingFactory
import app.enrollment.ui3.ViewBindingFactory as EnrollmentViewBindingFactory
import ui.VoucherUiAction
import app.errors.ApiErrorException
import app.errors.PendingPaymentException
import app.errors.ServerErrorException
import app.errors.ServiceUnavailableException
import app.format.GenderFormatter
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import state.CalibrationState
import app.ui2.EnrollmentType
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentResponse
import com.miterel.biometricselfenrolment.domain.model.DataSource
import com.miterel.biometricselfenrolment.domain.model.PassportInfo
import com.miterel.biometricselfenrolment.domain.model.PaymentMessageType
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity

/**
 * Holds the form values captured for one submission; null text fields become empty strings in the
 * PassportInfo, but nationalityName must match a known nationality.
 */
class SetUpUiCoroutine(
    private val activity: ManualPassportDetailsActivity,
    private val passportNumber: String?,
    private val nationalityName: String?,
    private val firstName: String?,
    private val middleName: String?,
    private val familyName: String?,
    private val dateOfBirth: String?,
    private val expiryDate: String?,
)  {
    suspend fun run() {
        with(activity.viewModel) {
            // Both the repository result and the lookup are forced non-null, so a null list or a
            // nationalityName equal to no entry's name throws before anything is submitted.
            val nationalities = nationalityRepository.getNationalities()!!
            val nationality = nationalities.find { it.name == nationalityName }!!

            // The gender comes from its dropdown's text, turned back into a code.
            val gender = GenderFormatter.format(activity.resources, activity.binding.genderInput.editText?.text?.toString())
            // passportNationality takes the ISO code of the matched entry, while nationality keeps
            // nationalityName itself.
            val passportInfo = PassportInfo(
                passportNumber = passportNumber.orEmpty(),
                passportNationality = nationality.isoCode,
                nationality = nationalityName.orEmpty(),
                birthDate = dateOfBirth.orEmpty(),
                expirationDate = expiryDate.orEmpty(),
                firstNames = firstName.orEmpty(),
                middleName = middleName.orEmpty(),
                familyName = familyName.orEmpty(),
                dataSource = DataSource.MANUAL,
                gender = gender
            )

            // Exceptions thrown upstream end as a Completed state instead of propagating out of
            // collect.
            submitPassport(passportInfo)
                .collect { state ->
                if (state is CalibrationState.InProgress) {
                    // InProgress hides the form behind the progress view; any other state restores
                    // the form, so the spinner is cleared once a result arrives.
                    activity.binding.contentView.visibility = View.GONE
                    activity.binding.progressView.visibility = View.VISIBLE
                } else {
                    activity.binding.contentView.visibility = View.VISIBLE
                    activity.binding.progressView.visibility = View.GONE
                }
                if (state is CalibrationState.Starting) {
                    // The Starting data must be a PendingPaymentResponse with a non-null
                    // messageType, otherwise the cast or the non-null assertion throws inside
                    // collect.
                    val response = state.data!! as PendingPaymentResponse
                    val paymentMessageType = PaymentMessageType.fromEnum(response.messageType!!)
                    // Message types not listed here go to face capture, the same as
                    // NON.
                    when (paymentMessageType) {
                        PaymentMessageType.NON -> activity.startActivity(Intent(activity, IntroFaceCaptureActivity::class.java))

                        PaymentMessageType.PAID -> {
                            // PAID keeps the user on this screen and shows the response's warning
                            // message with a primary and a secondary action, filed under the
                            // passport-scan help topic.
                            activity.showAlertDialog(
                                error = response.warningMessage,
                                actionButtonMessage = 2131954638,
                                onPrimaryAction = ViewBindingFactory(activity, 3),
                                onSecondaryAction = NavigationAction(activity, 4),
                                helpCategory = HelpCategory.SCAN.id,
                                helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                            )
                        }

                        PaymentMessageType.WAITING_FOR_PAYMENT -> {
                            // WAITING_FOR_PAYMENT shows the enrollment info as text, with a
                            // primary and a dismiss action, and tags the dialog with the
                            // pending-payment enrollment type.
                            activity.showAlertDialog(
                                titleMessage = 2131951794,
                                error = response.enrollmentInfo.toString(),
                                actionButtonMessage = 2131953370,
                                onPrimaryAction = EnrollmentInfoAction(),
                                dismissButtonMessage = 2131952214,
                                onSecondaryAction = PassportSubmitterCallback(activity, 2),
                                helpCategory = HelpCategory.SCAN.id,
                                helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id,
                                enrollmentType = EnrollmentType.PENDING_ENROLLMENT_PAYMENT.id
                            )
                        }

                        else -> activity.startActivity(Intent(activity, IntroFaceCaptureActivity::class.java))
                    }
                } else if (state is CalibrationState.Completed) {
                    // The error is tested against each exception type in turn and only the first
                    // match is handled.
                    val error = state.error
                    if (error is ApiErrorException) {
                        // API errors are passed on as a code and message pair, then this screen
                        // closes.
                        activity.handleApiError(Pair(error.errorCode, error.message))
                        activity.finish()
                    } else if (error is ServiceUnavailableException) {
                        val intent = Intent(activity, ServiceNotAvailableActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK starts the service-unavailable screen
                        // in a fresh task and clears the existing back stack; this activity also
                        // finishes.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                        activity.finish()
                    } else if (error is ServerErrorException) {
                        // Server errors leave the activity open and show the error message in a
                        // dialog whose banner click is overridden.
                        activity.showAlertDialog(
                            error = error.errorMessage,
                            onPrimaryAction = VoucherUiAction(activity, 5),
                            overrideBannerClick = true,
                            helpCategory = HelpCategory.SCAN.id,
                            helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                        )
                    } else if (error is PendingPaymentException) {
                        // The server's message is preferred; if the response or its message is
                        // null, the msg_ERR_311 string resource is shown instead.
                        val errorMessage = error.response?.message
                            ?: activity.getString(R.string.msg_ERR_311)
                        activity.showAlertDialog(
                            error = errorMessage,
                            actionButtonMessage = R.string.button_pay,
                            onPrimaryAction = EnrollmentViewBindingFactory(activity, 5),
                            overrideBannerClick = true,
                            titleMessage = R.string.text_payment,
                            helpCategory = HelpCategory.SCAN.id,
                            helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id
                        )
                    } else {
                        // Any other outcome, including a Completed state whose error is null, goes
                        // to the activity's generic handler.
                        activity.handleErrorState(state)
                    }
                }
            }
        }
    }
}
