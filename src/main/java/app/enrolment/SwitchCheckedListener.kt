/*
 * Stores the switch state as termsAccepted, then enables the button from the value read back from
 * the view model, so the button is enabled exactly when the terms are accepted.
 */
package app.enrolment

import android.widget.CompoundButton

class SwitchCheckedListener(val fragment: VisaFormFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.sharedViewModel.termsAccepted = isChecked
        fragment.binding!!.buttonLayout.button.isEnabled = fragment.sharedViewModel.termsAccepted
    }
}
