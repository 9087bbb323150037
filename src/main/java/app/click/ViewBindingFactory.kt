/*
 * Turns a target object and an integer kind into a no-argument function whose call either builds a
 * view binding or performs one screen action. Kinds 0, 3 and 5 inflate a layout through the
 * target's layoutInflater without attaching it to a parent, find each required child by resource
 * id, and return a SearchForRequestBinding, ThumbnailBinding or InvoiceDetailsBinding. Kinds 1, 2
 * and 4 and any other kind launch a coroutine, navigate home, or restart or finish an activity,
 * and return Unit. target must match the type its kind casts to, or invoke throws
 * ClassCastException.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.strings.NativeCore
import app.databinding.InvoiceDetailsBinding
import app.databinding.RelativeRootBinding
import app.databinding.SearchForRequestBinding
import app.databinding.ThumbnailBinding
import app.databinding.ToolbarBinding
import app.enrolment.submit.ConfirmationQualityErrorCoroutine
import app.fillemail.FillEmailInfoFragment
import app.ui2.ActivityDialogs
import app.util.types.DigitParser
import android.view.View
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestActivity
import net.rimoto.intlphoneinput.IntlPhoneInput

// Inflates and binds a screen layout, or runs a one-off action, depending on kind.
// A missing view throws a NullPointerException naming its resource id.
class ViewBindingFactory(
    val target: Any,
    val kind: Int
) : () -> Any? {
    /**
     * Nothing is cached between calls: the binding kinds inflate a fresh view tree on every call,
     * and the action kinds repeat their side effect. The result is typed Any?, so callers must
     * cast it to the binding type that matches the kind they built with.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val activity = target as SearchForRequestActivity
                // The activity's own inflater is used, so the layout is inflated with that
                // activity's context and theme.
                val i = activity.layoutInflater
                // With a null parent and attachToRoot false, inflate returns the inflated root
                // itself, unattached, and the caller decides where to place it.
                val na: ViewGroup? = null
                val inflate = i.inflate(2131558467, na, false)
                // The first lookup happens outside the checking block. If it returns null, the
                // block's first test fails and i2 still holds this same id when the throw is
                // reached.
                val view = ViewBindings.findChildViewById<View>(inflate, 2131361975) as Button?
                run {
                    // i2 tracks the id of the latest lookup, so a null result can be reported by
                    // name. Example: if 2131362120 is missing, i2 was set to that id just before
                    // its lookup, and the break carries that value to the throw.
                    var i2 = 2131361975
                    // The do { } while (false) loop runs exactly once. break@block works as a jump
                    // past the success return to the shared throw; it does not leave run or
                    // invoke.
                    block@ do {
                        if (view != null) {
                            // This second lookup runs before i2 is updated. Its id is assigned
                            // only on the failure path below, after the inner if.
                            val guideline = ViewBindings.findChildViewById<View>(inflate, 2131362070) as ConstraintLayout?
                            if (guideline != null) {
                                // The root ConstraintLayout is passed to the binding twice: first
                                // as its root, and again as the fourth argument.
                                val holder = inflate as ConstraintLayout
                                i2 = 2131362120
                                // Each step from here sets i2, fetches one child and stops at the
                                // first missing one, so views after a failure are never fetched.
                                val group = ViewBindings.findChildViewById<View>(inflate, 2131362120) as Group?
                                if (group == null) { break@block }
                                i2 = 2131362174
                                val group2 = ViewBindings.findChildViewById<View>(inflate, 2131362174) as Group?
                                if (group2 == null) { break@block }
                                i2 = 2131362313
                                val guideline2 = ViewBindings.findChildViewById<View>(inflate, 2131362313) as Guideline?
                                if (guideline2 == null) { break@block }
                                i2 = 2131362314
                                val b2 = ViewBindings.findChildViewById<View>(inflate, 2131362314) as Guideline?
                                if (b2 == null) { break@block }
                                i2 = 2131362398
                                // Not every view looked up here goes into SearchForRequestBinding,
                                // but each lookup must still find its view for the method to
                                // return.
                                val biometricToolTip = ViewBindings.findChildViewById<View>(inflate, 2131362398) as ImageView?
                                if (biometricToolTip == null) { break@block }
                                i2 = 2131362669
                                val mRProgress = ViewBindings.findChildViewById<View>(inflate, 2131362669) as ProgressBar?
                                if (mRProgress == null) { break@block }
                                i2 = 2131362690
                                val layoutError = ViewBindings.findChildViewById<View>(inflate, 2131362690) as ConstraintLayout?
                                if (layoutError == null) { break@block }
                                i2 = 2131362691
                                val layoutSearch = ViewBindings.findChildViewById<View>(inflate, 2131362691) as ConstraintLayout?
                                if (layoutSearch == null) { break@block }
                                i2 = 2131362916
                                // If the view with this id has another type, the cast to
                                // TextInputLayout? throws ClassCastException instead of the
                                // NullPointerException below.
                                val txtInputSearchReqId =
                                    ViewBindings.findChildViewById<View>(inflate, 2131362916) as TextInputLayout?
                                if (txtInputSearchReqId == null) { break@block }
                                i2 = 2131363047
                                val txtError = ViewBindings.findChildViewById<View>(inflate, 2131363047) as TextView?
                                if (txtError == null) { break@block }
                                i2 = 2131363048
                                val textView8 = ViewBindings.findChildViewById<View>(inflate, 2131363048) as TextView?
                                if (textView8 == null) { break@block }
                                i2 = 2131363062
                                val txtErrorBarcode = ViewBindings.findChildViewById<View>(inflate, 2131363062) as TextView?
                                if (txtErrorBarcode == null) { break@block }
                                i2 = 2131363095
                                val txtLoading = ViewBindings.findChildViewById<View>(inflate, 2131363095) as TextView?
                                if (txtLoading == null) { break@block }
                                i2 = 2131363096
                                val textView11 = ViewBindings.findChildViewById<View>(inflate, 2131363096) as TextView?
                                if (textView11 == null) { break@block }
                                i2 = 2131363134
                                val txtTitleBarcode = ViewBindings.findChildViewById<View>(inflate, 2131363134) as TextView?
                                if (txtTitleBarcode == null) { break@block }
                                i2 = 2131363145
                                val txtTryAgain = ViewBindings.findChildViewById<View>(inflate, 2131363145) as TextView?
                                if (txtTryAgain == null) { break@block }
                                i2 = 2131363146
                                val view8 = ViewBindings.findChildViewById<View>(inflate, 2131363146) as TextView?
                                if (view8 == null) { break@block }
                                i2 = 2131363148
                                val view9 = ViewBindings.findChildViewById<View>(inflate, 2131363148) as TextView?
                                if (view9 == null) { break@block }
                                i2 = 2131363166
                                val view10 = ViewBindings.findChildViewById<View>(inflate, 2131363166) as TextView?
                                if (view10 == null) { break@block }
                                i2 = 2131363167
                                val view11 = ViewBindings.findChildViewById<View>(inflate, 2131363167) as TextView?
                                if (view11 == null) { break@block }
                                i2 = 2131363168
                                val view12 = ViewBindings.findChildViewById<View>(inflate, 2131363168) as TextView?
                                if (view12 == null) { break@block }
                                i2 = 2131363215
                                // This view is fetched as a plain View with no cast and then
                                // wrapped by ToolbarBinding.bind into a nested binding that the
                                // outer binding holds.
                                val view13 = ViewBindings.findChildViewById<View>(inflate, 2131363215)
                                if (view13 == null) { break@block }
                                val toolbar = ToolbarBinding.bind(view13)
                                // The constructor takes fifteen positional arguments. Each one
                                // fills the binding field in the same position, so the order
                                // matters wherever two arguments share a type.
                                return SearchForRequestBinding(
                                    holder,
                                    view,
                                    guideline,
                                    holder,
                                    group,
                                    group2,
                                    mRProgress,
                                    layoutError,
                                    layoutSearch,
                                    txtInputSearchReqId,
                                    textView8,
                                    textView11,
                                    view8,
                                    view11,
                                    toolbar
                                )
                            }
                            // This line runs only when the button was found but 2131362070 was
                            // not, so that id is reported. If the button itself was missing, i2
                            // keeps its starting id.
                            i2 = 2131362070
                        }
                    } while (false)
                    // The message is the string from NativeCore.d followed by the full resource
                    // name of the id in i2, resolved through the inflated view's resources.
                    throw NullPointerException(NativeCore.d(1904695533).plus(inflate.resources.getResourceName(i2)))
                }
            }
            1 -> {
                val activity2 = target as ConfirmationActivity
                // The coroutine is launched in activity2's scope from DigitParser. invoke returns
                // without waiting for it.
                @Suppress("UNCHECKED_CAST")
                DigitParser.getLifecycleScope(activity2).launch(
                    block = ConfirmationQualityErrorCoroutine(activity2, null) as suspend CoroutineScope.() -> Unit
                )
                // Unit is the value of this branch, so invoke returns Unit rather than the Job
                // that launch produces.
                Unit
            }
            2 -> {
                val fragment = target as FillEmailInfoFragment
                // requireContext throws IllegalStateException when the fragment is not attached,
                // and in that case no navigation happens.
                ActivityDialogs.navigateHome(fragment.requireContext(), null, null, null, 58)
                Unit
            }
            3 -> {
                // Kind 3 inflates a different layout and wraps only its root and one image view in
                // a ThumbnailBinding.
                val activity3 = target as FaceCaptureActivity
                val i2 = activity3.layoutInflater
                val na2: ViewGroup? = null
                val inflate2 = i2.inflate(2131558437, na2, false)
                val fragmentFaceCaptureContainer =
                    ViewBindings.findChildViewById<View>(inflate2, 2131362273) as FragmentContainerView?
                run {
                    // i3 starts at the container's id, so a missing container is reported by that
                    // id. It switches to 2131362401 only when the container exists but the image
                    // view does not.
                    var i3 = 2131362273
                    if (fragmentFaceCaptureContainer != null) {
                        // The container is only checked for presence; ThumbnailBinding receives
                        // the root and this image view, not the container.
                        val byteTextView = ViewBindings.findChildViewById<View>(inflate2, 2131362401) as ImageView?
                        if (byteTextView != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            val thumnail = inflate2 as ConstraintLayout
                            return ThumbnailBinding(thumnail, byteTextView)
                        }
                        i3 = 2131362401
                    }
                    throw NullPointerException(NativeCore.d(1904695533).plus(inflate2.resources.getResourceName(i3)))
                }
            }
            4 -> {
                val activity4 = target as IntroLorveRixActivity
                activity4.analytics.logEvent(NativeCore.d(1209350002), null)
                // finish does not end this method. A new IntroLorveRixActivity is still
                // started and replaces the current one.
                activity4.finish()
                // Both casts change nothing at runtime, because the values already have those
                // types. startActivity returns Unit, which becomes the value invoke returns for
                // this kind.
                activity4.startActivity(Intent(
                    activity4 as Context,
                    IntroLorveRixActivity::class.java
                ) as Intent)
            }
            5 -> {
                val activity5 = target as InvoiceDetailsActivity
                val q = InvoiceDetailsActivity.summaryResponse
                // Here i2 names the inflater. Inside the run block below, a new i2 shadows it and
                // holds resource ids instead.
                val i2 = activity5.layoutInflater
                val na3: ViewGroup? = null
                val inflate3 = i2.inflate(2131558454, na3, false)
                val autoCompleteTextSearch =
                    ViewBindings.findChildViewById<View>(inflate3, 2131361900) as AutoCompleteTextView?
                run {
                    // From this point i2 is the Int id of the latest lookup, and the throw at the
                    // end of this branch reads it.
                    var i2 = 2131361900
                    block2@ do {
                        // As in kind 0, the first two lookups sit in nested ifs, and the failure
                        // path after them sets i2 to the second id, 2131361969.
                        if (autoCompleteTextSearch != null) {
                            val button2 = ViewBindings.findChildViewById<View>(inflate3, 2131361969) as Button?
                            if (button2 != null) {
                                // From here every view is fetched in a flat chain, following the
                                // same set-id, fetch and break-on-null pattern as kind 0.
                                i2 = 2131362178
                                val editTextDateofBirth =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362178) as TextInputEditText?
                                if (editTextDateofBirth == null) { break@block2 }
                                i2 = 2131362179
                                val editTextDateofExpiry =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362179) as TextInputEditText?
                                if (editTextDateofExpiry == null) { break@block2 }
                                i2 = 2131362180
                                val editTextDateofVisaApproval =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362180) as TextInputEditText?
                                if (editTextDateofVisaApproval == null) { break@block2 }
                                i2 = 2131362184
                                val txtDateOfIssue = ViewBindings.findChildViewById<View>(inflate3, 2131362184) as TextInputEditText?
                                if (txtDateOfIssue == null) { break@block2 }
                                i2 = 2131362198
                                val editTextFullName =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362198) as TextInputEditText?
                                if (editTextFullName == null) { break@block2 }
                                i2 = 2131362203
                                val editTextInvoiceNumber =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362203) as TextInputEditText?
                                if (editTextInvoiceNumber == null) { break@block2 }
                                i2 = 2131362214
                                val editTextVisaNumber =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362214) as TextInputEditText?
                                if (editTextVisaNumber == null) { break@block2 }
                                // Kind 0 also requires ids 2131362313 and 2131362314. Each lookup
                                // searches only its own inflated tree, so the two layouts do not
                                // interfere.
                                i2 = 2131362313
                                val guideline3 = ViewBindings.findChildViewById<View>(inflate3, 2131362313) as Guideline?
                                if (guideline3 == null) { break@block2 }
                                i2 = 2131362314
                                val guideline4 = ViewBindings.findChildViewById<View>(inflate3, 2131362314) as Guideline?
                                if (guideline4 == null) { break@block2 }
                                i2 = 2131362369
                                // holder3 must be a LinearLayout; any other view type at this id
                                // fails the cast with ClassCastException before the null check
                                // runs.
                                val holder3 = ViewBindings.findChildViewById<View>(inflate3, 2131362369) as LinearLayout?
                                if (holder3 == null) { break@block2 }
                                i2 = 2131362492
                                val layoutTitle = ViewBindings.findChildViewById<View>(inflate3, 2131362492) as TextView?
                                if (layoutTitle == null) { break@block2 }
                                i2 = 2131362636
                                // relativeRoot is cast to RelativeLayout only after the null
                                // check, when it is wrapped in RelativeRootBinding.
                                val relativeRoot = ViewBindings.findChildViewById<View>(inflate3, 2131362636)
                                if (relativeRoot == null) { break@block2 }
                                val holder5 =
                                    RelativeRootBinding(relativeRoot as RelativeLayout)
                                i2 = 2131362645
                                val phoneNumberInputView =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362645) as IntlPhoneInput?
                                if (phoneNumberInputView == null) { break@block2 }
                                i2 = 2131362775
                                val scroll = ViewBindings.findChildViewById<View>(inflate3, 2131362775) as ScrollView?
                                if (scroll == null) { break@block2 }
                                i2 = 2131362919
                                val textInputPhoneNumber =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362919) as TextInputLayout?
                                if (textInputPhoneNumber == null) { break@block2 }
                                i2 = 2131362920
                                val textInputSoruceOfEntry =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362920) as TextInputLayout?
                                if (textInputSoruceOfEntry == null) { break@block2 }
                                i2 = 2131362921
                                val textInputVisaNumber =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362921) as TextInputLayout?
                                if (textInputVisaNumber == null) { break@block2 }
                                i2 = 2131362925
                                val textinputvisagroup =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362925) as TextInputLayout?
                                if (textinputvisagroup == null) { break@block2 }
                                i2 = 2131362927
                                val textInputBirthCountry =
                                    ViewBindings.findChildViewById<View>(inflate3, 2131362927) as TextInputLayout?
                                if (textInputBirthCountry == null) { break@block2 }
                                i2 = 2131362941
                                val textInputEmail = ViewBindings.findChildViewById<View>(inflate3, 2131362941) as TextInputLayout?
                                if (textInputEmail == null) { break@block2 }
                                i2 = 2131362944
                                val textInputDob = ViewBindings.findChildViewById<View>(inflate3, 2131362944) as TextInputLayout?
                                if (textInputDob == null) { break@block2 }
                                i2 = 2131362960
                                val textInputVisa = ViewBindings.findChildViewById<View>(inflate3, 2131362960) as TextInputLayout?
                                if (textInputVisa == null) { break@block2 }
                                i2 = 2131363029
                                val textView12 = ViewBindings.findChildViewById<View>(inflate3, 2131363029) as TextView?
                                if (textView12 == null) { break@block2 }
                                i2 = 2131363086
                                val txtRequestType = ViewBindings.findChildViewById<View>(inflate3, 2131363086) as TextView?
                                if (txtRequestType == null) { break@block2 }
                                i2 = 2131363087
                                val txtVisaType = ViewBindings.findChildViewById<View>(inflate3, 2131363087) as TextView?
                                if (txtVisaType == null) { break@block2 }
                                i2 = 2131363089
                                val textView15 = ViewBindings.findChildViewById<View>(inflate3, 2131363089) as TextView?
                                if (textView15 == null) { break@block2 }
                                i2 = 2131363106
                                val textView16 = ViewBindings.findChildViewById<View>(inflate3, 2131363106) as TextView?
                                if (textView16 == null) { break@block2 }
                                i2 = 2131363113
                                val textView17 = ViewBindings.findChildViewById<View>(inflate3, 2131363113) as TextView?
                                if (textView17 == null) { break@block2 }
                                i2 = 2131363115
                                val view14 = ViewBindings.findChildViewById<View>(inflate3, 2131363115) as TextView?
                                if (view14 == null) { break@block2 }
                                // Kind 0 looks up this same id as well; again, each lookup
                                // searches only its own tree.
                                i2 = 2131363148
                                val view15 = ViewBindings.findChildViewById<View>(inflate3, 2131363148) as TextView?
                                if (view15 == null) { break@block2 }
                                i2 = 2131363155
                                val view16 = ViewBindings.findChildViewById<View>(inflate3, 2131363155) as TextView?
                                if (view16 == null) { break@block2 }
                                i2 = 2131363168
                                val view17 = ViewBindings.findChildViewById<View>(inflate3, 2131363168) as TextView?
                                if (view17 == null) { break@block2 }
                                i2 = 2131363170
                                val view18 = ViewBindings.findChildViewById<View>(inflate3, 2131363170) as TextView?
                                if (view18 == null) { break@block2 }
                                i2 = 2131363171
                                val view19 = ViewBindings.findChildViewById<View>(inflate3, 2131363171) as TextView?
                                if (view19 == null) { break@block2 }
                                i2 = 2131363173
                                val view20 = ViewBindings.findChildViewById<View>(inflate3, 2131363173) as TextView?
                                if (view20 == null) { break@block2 }
                                i2 = 2131363174
                                val view21 = ViewBindings.findChildViewById<View>(inflate3, 2131363174) as TextView?
                                if (view21 == null) { break@block2 }
                                i2 = 2131363212
                                // vVisaNumber and visaNumberLine are checked without a cast, so
                                // any view type is accepted at these ids.
                                val vVisaNumber = ViewBindings.findChildViewById<View>(inflate3, 2131363212)
                                if (vVisaNumber == null) { break@block2 }
                                i2 = 2131363213
                                val visaNumberLine = ViewBindings.findChildViewById<View>(inflate3, 2131363213)
                                if (visaNumberLine == null) { break@block2 }
                                i2 = 2131363215
                                val view22 = ViewBindings.findChildViewById<View>(inflate3, 2131363215)
                                if (view22 == null) { break@block2 }
                                // The toolbar binding is built before the last lookup, so if
                                // 2131363222 is missing, that binding is discarded along with the
                                // throw.
                                val toolbar2 = ToolbarBinding.bind(view22)
                                i2 = 2131363222
                                val view23 = ViewBindings.findChildViewById<View>(inflate3, 2131363222)
                                if (view23 == null) { break@block2 }
                                // InvoiceDetailsBinding takes twenty-nine positional arguments.
                                // The guidelines and several text views looked up above are not
                                // among them, yet their lookups still had to succeed.
                                val data = InvoiceDetailsBinding(
                                    inflate3 as ConstraintLayout,
                                    autoCompleteTextSearch,
                                    button2,
                                    editTextDateofBirth,
                                    editTextDateofExpiry,
                                    editTextDateofVisaApproval,
                                    txtDateOfIssue,
                                    editTextFullName,
                                    editTextInvoiceNumber,
                                    editTextVisaNumber,
                                    holder3,
                                    holder5,
                                    phoneNumberInputView,
                                    scroll,
                                    textInputPhoneNumber,
                                    textInputSoruceOfEntry,
                                    textInputVisaNumber,
                                    textinputvisagroup,
                                    textInputBirthCountry,
                                    textInputEmail,
                                    textInputDob,
                                    textInputVisa,
                                    txtRequestType,
                                    txtVisaType,
                                    view14,
                                    view18,
                                    view20,
                                    view21,
                                    toolbar2
                                )
                                return data
                            }
                            // This line runs when the search field exists but the button does not.
                            // If the search field itself is missing, i2 keeps 2131361900.
                            i2 = 2131361969
                        }
                    } while (false)
                    // The message has the same form as in kind 0, with the resource name taken
                    // from inflate3's resources.
                    throw NullPointerException(NativeCore.d(1904695533).plus(inflate3.resources.getResourceName(i2)))
                }
            }
            else -> {
                val activity6 = target as PassportDetailsActivity
                // The activity itself is passed as the context. finish runs only after
                // navigateHome returns, so the current screen closes after navigation has been
                // requested.
                ActivityDialogs.navigateHome(activity6, null, null, null, 62)
                // finish returns Unit, and that is what invoke returns for any kind not handled
                // above.
                activity6.finish()
            }
        }
    }
}
