/*
 * Enables the fragment's submit button only while the email field holds non-blank text,
 * re-checking on every change; for example "  " disables it and " a" enables it.
 */
package app.fillemail

import android.text.Editable
import android.text.TextWatcher

class EmailTextWatcher(
    private val fragment: FillEmailInfoFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // unused
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.binding.submitButton.isEnabled = s.toString().trim { it <= ' ' }.isNotEmpty()
    }

    override fun afterTextChanged(s: Editable) {
        // unused
    }
}
