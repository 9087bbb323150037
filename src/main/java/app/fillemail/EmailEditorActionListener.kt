/*
 * Handles the keyboard Done action on the email field: it hides the keyboard through the
 * fragment's host, submits the email and consumes the event, while other actions pass through.
 */
package app.fillemail

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EmailEditorActionListener(
    private val fragment: FillEmailInfoFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.fillEmailHost.hideKeyboardInterface(view!!)
            fragment.submitEmail()
            return true
        }
        return false
    }
}
