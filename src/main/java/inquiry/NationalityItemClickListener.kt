package inquiry

import android.view.View
import android.widget.AdapterView
import com.miterel.biometricselfenrolment.data.remote.model.Nationality
import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity

/** Keeps the nationality picked in the enrolment inquiry (its ISO code) in the view model. */
class NationalityItemClickListener(private val activity: EnrollmentInquiryActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val nationality = parent?.getItemAtPosition(position) as? Nationality ?: return
        activity.viewModel.identityNumber = nationality.isoCode
    }
}
