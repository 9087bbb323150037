/*
 * Routes a click to one of five actions picked by kind, casting target to the type that action
 * needs, so a target of the wrong type throws ClassCastException on the click. Kinds 0 and 2 hide
 * the soft keyboard, kind 1 dismisses a checkout step, kind 3 hides the keyboard and then submits
 * an email, and any other kind resets an inquiry screen to its search view.
 */
package app.click

import android.view.View
import app.checkout.ui2.CheckoutStep
import app.fillemail.FillEmailInfoFragment
import app.strings.NativeCore
import app.util.KeyboardUtils
import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity
import com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestActivity
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity

// One listener class shared by several screens; kind selects the handler for target.
class ActivityClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as SearchForRequestActivity
                KeyboardUtils.hideKeyboard(activity, view)
            }
            1 -> {
                val step = target as CheckoutStep
                step.dismissWithAck()
            }
            2 -> {
                val activity2 = target as VisaTypeActivity
                KeyboardUtils.hideKeyboard(activity2, view)
            }
            3 -> {
                val frag = target as FillEmailInfoFragment
                frag.fillEmailHost.hideKeyboardInterface(view)
                frag.submitEmail()
            }
            else -> {
                val a3 = target as EnrollmentInquiryActivity
                val e = a3.binding.statusText
                // One string is fetched once and written to all three text fields, so they all
                // show the same value after the reset.
                val NONE = NativeCore.d(1967457956)
                e.text = NONE
                a3.binding.summaryText.text = NONE
                a3.binding.detailText.text = NONE
                // The search layout is shown, and the result layout is hidden with INVISIBLE,
                // which still reserves its space in the layout.
                a3.binding.searchLayout.setVisibility(View.VISIBLE)
                a3.binding.resultLayout.setVisibility(View.INVISIBLE)
            }
        }
    }
}
