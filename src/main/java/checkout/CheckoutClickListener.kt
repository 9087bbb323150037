package checkout

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.strings.NativeCore
import com.google.gson.Gson
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.IntroExceptionalFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity
import com.miterel.biometricselfenrolment.presentation.inquiryresult.InquiryResultActivity
import enrollment.inquiry.inquirePreviousEnrollment
import kotlinx.coroutines.launch
import model.InquiryData
import state.CalibrationState
import ui.showErrorDialog

/**
 * The continue buttons of two screens. On the exceptional face capture intro (kind 4) it opens the
 * capture, which comes back to a new intro on an error. On the enrolment inquiry (kind 5) it sends
 * the inquiry, shows its progress, and opens the result screen with the answer (the id number and
 * nationality asked for, and the answer as InquiryData), or shows the error.
 */
class CheckoutClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            4 -> {
                val activity = target as IntroExceptionalFaceCaptureActivity
                activity.startActivity(Intent(activity, ExceptionalFaceCaptureActivity::class.java))
                activity.finish()
            }
            else -> {
                val activity = target as EnrollmentInquiryActivity
                activity.lifecycleScope.launch {
                    activity.viewModel.inquirePreviousEnrollment().collect { state ->
                        EnrollmentInquiryActivity.updateLoadingState(activity, state)
                        when (state) {
                            is CalibrationState.Starting -> {
                                InquiryResultActivity.showDetailFragment = true
                                val intent = Intent(activity, InquiryResultActivity::class.java)
                                intent.putExtra(NativeCore.decode(317418477), activity.binding.idNumberInput.text.toString())
                                intent.putExtra(NativeCore.decode(1392457901), activity.binding.nationalityInput.text.toString())
                                intent.putExtra(NativeCore.decode(1911486724), Gson().toJson(InquiryData(Gson().toJson(state.data))))
                                activity.startActivity(intent)
                            }
                            is CalibrationState.Completed -> activity.showErrorDialog(
                                errorMessage = state.message ?: activity.getString(R.string.an_error_occurred)
                            )
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
