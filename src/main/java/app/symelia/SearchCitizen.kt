@file:JvmName("SearchCitizen")

package app.symelia

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.strings.NativeCore
import com.google.gson.Gson
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.inquiryresult.InquiryResultActivity
import com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import model.InquiryData
import state.CalibrationState
import ui.showErrorDialog

/**
 * Searches the applicant's enrolments (InquirePreviousEnrollmentContinuation, its errors through
 * InquirePreviousEnrollmentErrorContinuation) and hands each state to [searchState].
 */
@Suppress("UNCHECKED_CAST")
fun PendingEnrollmentsInquiryState.searchCitizen() {
    viewModelScope.launch {
        flow(InquirePreviousEnrollmentContinuation(this@searchCitizen, null) as suspend FlowCollector<CalibrationState>.() -> Unit)
            .catch(InquirePreviousEnrollmentErrorContinuation(3, null) as suspend FlowCollector<CalibrationState>.(Throwable) -> Unit)
            .collect { searchState.value = it }
    }
}

/**
 * The pending enrolments screen's view of a search: the spinner while it runs, then the result
 * screen with the list of enrolments (the national id and nationality asked for, and the answer as
 * InquiryData), or the error.
 */
class PendingEnrollmentsSearchObserver(private val activity: PendingEnrollmentsInquiryActivity) : Observer<CalibrationState> {
    override fun onChanged(value: CalibrationState) {
        val running = value is CalibrationState.InProgress
        activity.binding.progressBar.visibility = if (running) View.VISIBLE else View.GONE
        activity.binding.button.visibility = if (running) View.INVISIBLE else View.VISIBLE
        when (value) {
            is CalibrationState.Starting -> {
                InquiryResultActivity.showDetailFragment = false
                val intent = Intent(activity, InquiryResultActivity::class.java)
                intent.putExtra(NativeCore.decode(317418477), activity.binding.nationalId.text.toString())
                intent.putExtra(NativeCore.decode(1392457901), activity.binding.nationality.text.toString())
                intent.putExtra(NativeCore.decode(1911486724), Gson().toJson(InquiryData(Gson().toJson(value.data))))
                activity.startActivity(intent)
            }
            is CalibrationState.Completed -> activity.showErrorDialog(
                errorMessage = value.message ?: activity.getString(R.string.an_error_occurred)
            )
            else -> {}
        }
    }
}
