/*
 * Recomputes the activity's submit state on every text change of the field it watches; the before
 * and after callbacks do nothing.
 */
package app.passport.ui

import android.text.Editable
import android.text.TextWatcher
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity

class PassportTextWatcher(
    private val activity: ManualPassportDetailsActivity
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // Runs on each edit, deletions included, so the submit state follows the field's current
        // contents.
        activity.updateSubmitState()
    }

    override fun afterTextChanged(editable: Editable) {

    }
}
