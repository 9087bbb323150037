package app.enrolment

import android.view.View
import android.widget.RadioGroup

class KsaVisaRejectionListener(val fragment: VisaFormFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val d = fragment.binding!!.rejectionQuestion
        // The reason field shows only for yes; other ids change nothing.
        if (checkedId == d.yesOption.id) {
            d.reasonLayout.visibility = View.VISIBLE
            fragment.sharedViewModel.visaForm.setPreviousKsavisaRejection(true)
        } else if (checkedId == d.noOption.id) {
            d.reasonLayout.visibility = View.GONE
            fragment.sharedViewModel.visaForm.setPreviousKsavisaRejection(false)
        }
    }
}
