/*
 * Re-runs the activity's input validation on every text change, so form validity tracks each
 * keystroke; the before and after callbacks do nothing.
 */
package app.passportdetails

import android.text.Editable
import android.text.TextWatcher
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity

class InputTextWatcher(private val activity: PassportDetailsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.validateInputs()
    }

    override fun afterTextChanged(s: Editable) {}
}
