package ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportBody
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsResultActivity
import kotlinx.coroutines.launch
import state.CalibrationState

/**
 * The contact form's submit button ([kind] 2): files the request from the form's fields and the
 * view model's choices, shows the spinner while it is sent, then opens the result screen, or shows
 * the error.
 */
class ActivityNavigator(private val activity: ContactUsFormActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        val binding = activity.binding
        fun text(layout: com.google.android.material.textfield.TextInputLayout) =
            layout.editText?.text?.toString()?.trim().orEmpty()
        val body = HelpAndSupportBody(
            attachment = null,
            categoryId = viewModel.contactUsType?.id ?: 0,
            subCategoryId = viewModel.category?.id ?: 0,
            furtherSubCategoryId = viewModel.subSubCategory?.id ?: 0,
            codeChallenge = viewModel.requestId,
            details = viewModel.description ?: text(binding.cardIssueDetails),
            email = EnrollmentState.userInfo?.email.orEmpty(),
            embassyId = viewModel.resolvedEmbassy?.id ?: 0,
            firstName = text(binding.tfEmail),
            lastName = text(binding.tfMobile),
            passportNumber = text(binding.timeLocation),
            passportExpiryDate = activity.passportInfo?.expirationDate.orEmpty(),
            referenceId = EnrollmentState.sessionId,
            nationality = viewModel.country,
        )
        activity.lifecycleScope.launch {
            viewModel.submitHelpAndSupport(body).collect { state ->
                binding.progressBar.visibility = if (state is CalibrationState.InProgress) View.VISIBLE else View.GONE
                when (state) {
                    is CalibrationState.Starting -> {
                        activity.startActivity(Intent(activity, ContactUsResultActivity::class.java))
                        activity.finish()
                    }
                    is CalibrationState.Completed -> activity.showAlertDialog(message = state.message, cancelable = true)
                    else -> {}
                }
            }
        }
    }
}
