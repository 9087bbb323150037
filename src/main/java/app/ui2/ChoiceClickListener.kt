/*
 * Runs one of four behaviours chosen by action, casting owner to the type that behaviour needs.
 * Action 0 dismisses an InfoDialogFragment, 1 handles attachments, 2 starts InfoActivity, and any
 * other value posts a fragment result. If owner does not match the action, the click throws
 * ClassCastException.
 */
package app.ui2

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.state.ContactUsState
import app.fenvoza.attachments.AttachmentsFragment
import app.fenvoza.attachments.InvoiceDetailsAction
import com.zentero.mobile.connect.checkout.dialog.G0_2
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity
import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity

class ChoiceClickListener(val owner: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (owner as InfoDialogFragment).dismiss()
            // The picker is launched only while statusSix is Empty; in every other state the
            // invoice details action runs instead.
            1 -> (owner as AttachmentsFragment).let { fragment ->
                if (fragment.sharedViewModel.statusSix == ContactUsState.Empty) {
                    fragment.launchPicker(6)
                } else {
                    InvoiceDetailsAction(fragment, 0).invoke()
                }
            }
            2 -> (owner as WelcomeActivity).let { activity ->
                activity.startActivity(Intent(activity, InfoActivity::class.java))
            }
            else -> (owner as G0_2).let {
                // The result key is G0_2's own class name, so a receiver must listen on exactly
                // that key to get the empty Bundle.
                val result = G0_2::class.java.name
                it.parentFragmentManager.setFragmentResult(result, Bundle())
            }
        }
    }
}
