/*
 * Enables the submit button only while the message field has text, and copies each change into the
 * view model's description, which SubmitTicketCoroutine later reads.
 */
package supportticket

import android.text.Editable
import android.text.TextWatcher

class TicketTextWatcher(
    private val fragment: SupportTicketBottomSheetFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every edit; deleting the last character disables submit again.
        fragment.binding!!.submitButton.isEnabled = !s.isNullOrEmpty()
        fragment.viewModel.description = s.toString()
    }

    override fun afterTextChanged(s: Editable?) {}
}
