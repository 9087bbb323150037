/*
 * Option two shows the rejection input and stores true in the visa form, option one hides it and
 * stores false; any other id, such as -1 after clearing, changes nothing.
 */
package app.enrolment

import android.view.View
import android.widget.RadioGroup

class KsaVisaRejectionListener(val fragment: VisaFormFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val d = fragment.binding!!.previousKsavisaRejection
        if (checkedId == d.optionTwo.id) {
            d.inputLayout.visibility = View.VISIBLE
            fragment.sharedViewModel.visaForm.previousKsavisaRejection = true
        } else if (checkedId == d.optionOne.id) {
            d.inputLayout.visibility = View.GONE
            fragment.sharedViewModel.visaForm.previousKsavisaRejection = false
        }
    }
}
