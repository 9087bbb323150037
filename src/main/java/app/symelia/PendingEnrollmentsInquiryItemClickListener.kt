package app.symelia

import android.view.View
import android.widget.AdapterView
import com.miterel.biometricselfenrolment.data.remote.model.Nationality
import com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryActivity

/** Keeps the nationality picked in the pending enrolments inquiry (its ISO code) in the view model. */
class PendingEnrollmentsInquiryItemClickListener(private val activity: PendingEnrollmentsInquiryActivity) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val nationality = parent?.getItemAtPosition(position) as? Nationality ?: return
        activity.viewModel.nationalId = nationality.isoCode
    }
}
