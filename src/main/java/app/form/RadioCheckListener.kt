/*
 * Shows the visited countries list and records true when yes is checked, or hides it and records
 * false when no is checked; any other id changes nothing.
 */
package app.form

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton

class RadioCheckListener(private val yesRadio: AppCompatRadioButton, private val fragment: VisaFormFragment, private val noRadio: AppCompatRadioButton): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == yesRadio.id) {
            fragment.binding!!.extrasSection.countriesList.visibility = View.VISIBLE
            fragment.visaViewModel.personalData.traveledToOtherCountriesDuringThePastSixMonths = true
        }
        else if (checkedId == noRadio.id) {
            fragment.binding!!.extrasSection.countriesList.visibility = View.GONE
            fragment.visaViewModel.personalData.traveledToOtherCountriesDuringThePastSixMonths = false
        }
    }
}
