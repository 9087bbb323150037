/*
 * Routes clicks from several screens through one listener, where the mode fixed at construction
 * decides how the untyped handler is cast and which action runs. A handler of the wrong type for
 * its mode is not caught when the router is built; the cast throws ClassCastException only when a
 * click arrives.
 */
package app.checkout.ui

import android.content.Intent
import android.view.View
import app.checkout.binding.BillingFormBinding
import app.relay.AsyncPaymentBridge
import com.zentero.mobile.connect.checkout.dialog.StepEndListener
import com.zentero.mobile.connect.checkout.dialog.CancellableStepFragment
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.intronfc.IntroNfcActivity
import com.miterel.biometricselfenrolment.presentation.whereisnfc.WhereNFCActivity
import app.ui2.BaseActivity
import strings.StringTable
import supportticket.SupportTicketBottomSheetFragment

// One shared click listener; mode selects the screen it serves.
class ClickRouter(val handler: Any?, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val fragment = handler as CardPaymentDetailsFragment
                // The checkbox is read at click time, so the card section follows the box's
                // current state after each toggle.
                if ((fragment.getBinding() as BillingFormBinding).brandSelection.checked) {
                    fragment.expandCardDetails()
                } else {
                    fragment.collapseCardDetails()
                }
            }

            1 -> {
                // A null bridge makes the click do nothing; otherwise the bridge's target must
                // implement StepEndListener, and it receives a looked-up string and null.
                val bridge: AsyncPaymentBridge? = (handler as CancellableStepFragment).bridge
                if (bridge != null) {
                    (bridge.target as StepEndListener).onStepEnded(StringTable.lookup(753161802), null)
                }
            }

            2 -> {
                val fragment = handler as SupportTicketBottomSheetFragment
                // Comparing with == true treats a null shouldCloseForm as false, so that case
                // dismisses the sheet.
                if (fragment.viewModel.shouldCloseForm == true) {
                    // The safe cast means that a host other than ContactUsFormActivity makes the
                    // click do nothing rather than throw.
                    val activity = fragment.requireActivity() as? ContactUsFormActivity
                    if (activity != null) {
                        BaseActivity.navigateBack(activity, null, 3)
                    }
                } else {
                    fragment.dismiss()
                }
            }

            else -> {
                // Every mode other than 0, 1 or 2 lands here, so an unexpected mode with a handler
                // that is not an IntroNfcActivity throws on this cast.
                val context = handler as IntroNfcActivity
                context.startActivity(Intent(context, WhereNFCActivity::class.java))
            }
        }
    }
}
