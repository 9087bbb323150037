/*
 * Refreshes the VisaTypeActivity submit button on every text change; the before and after
 * callbacks do nothing, so the button is recomputed once per edit.
 */
package visatype

import android.text.Editable
import android.text.TextWatcher
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity

class VisaTypeTextWatcher(val activity: VisaTypeActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.updateSubmitButton()
    }
}
