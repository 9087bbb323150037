/*
 * Shows or hides the other-nationality field and its date field together when the yes or no radio
 * is checked, and records the answer on the form's personal data.
 */
package app.form

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton

class OtherNationalityListener(private val yesRadio: AppCompatRadioButton, private val fragment: VisaFormFragment, private val noRadio: AppCompatRadioButton): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // A checked id that matches neither button leaves the views and the flag unchanged.
        if (checkedId == yesRadio.id) {
            fragment.binding!!.extrasSection.otherNationalityLayout.visibility = View.VISIBLE
            fragment.binding!!.extrasSection.otherNationalityDateLayout.visibility = View.VISIBLE
            fragment.visaViewModel.personalData.hasOtherNationalities = true
        }
        else if (checkedId == noRadio.id) {
            fragment.binding!!.extrasSection.otherNationalityLayout.visibility = View.GONE
            fragment.binding!!.extrasSection.otherNationalityDateLayout.visibility = View.GONE
            fragment.visaViewModel.personalData.hasOtherNationalities = false
        }
    }
}
