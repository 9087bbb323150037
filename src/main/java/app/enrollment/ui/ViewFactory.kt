/*
 * Implements a no-argument function returning Any whose work is chosen by kind. Three branches
 * inflate a layout and build a view binding for the activity held in target. The other three
 * perform navigation side effects and return Unit. Binding branches check each required child id
 * in a fixed order with ViewBindings.findChildViewById. Before each check they store that id in
 * missingId, so the first absent child is named in a NullPointerException built from
 * NativeCore.d(434552153) plus its resource name. Callers cast the result to the binding type that
 * matches kind, and a target of the wrong type throws ClassCastException.
 */
package app.enrollment.ui

import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import app.auth.email.EmailValidationFragment
import app.databinding.ConfirmDialogBinding
import app.databinding.PendingEnrollmentsBinding
import app.databinding.ToolbarBinding
import app.databinding.ToolbarContainerBinding
import app.strings.NativeCore
import app.ui2.BaseActivity
import app.util.KeyboardUtils
import android.view.View
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.miterel.biometricselfenrolment.presentation.beforestart.BeforeStartActivity
import com.miterel.biometricselfenrolment.presentation.inquiryresult.InquiryResultActivity
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryActivity
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity

// Shared lazy/callback factory; `kind` selects which screen's work runs on `target`.
class ViewFactory(
    val target: Any,
    val kind: Int,
) : () -> Any {
    /**
     * The message prefix is fetched on every call, including the branches that never throw.
     */
    override fun invoke(): Any {
        val missingViewMessage = NativeCore.d(434552153)
        when (kind) {
            0 -> {
                val activity = target as BeforeStartActivity
                // The layout is inflated with no parent and attachToRoot false, so the returned
                // root is detached until the caller installs it.
                val view = activity.layoutInflater.inflate(2131558428, null, false)
                // Id of the first required child view that is missing from the layout.
                var missingId = 2131361963
                // The button is kept because it becomes a binding field; several later lookups
                // only confirm that a child exists and are not stored.
                val button = ViewBindings.findChildViewById<Button>(view, 2131361963)
                if (button != null) {
                    missingId = 2131362313
                    // missingId is always set to the id about to be checked. For example, if
                    // 2131362775 is absent, the lookup for it returns null, control skips to the
                    // throw, and the message names 2131362775.
                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362313) != null) {
                        missingId = 2131362314
                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362314) != null) {
                            missingId = 2131362775
                            if (ViewBindings.findChildViewById<ScrollView>(view, 2131362775) != null) {
                                missingId = 2131363144
                                val textView = ViewBindings.findChildViewById<TextView>(view, 2131363144)
                                if (textView != null) {
                                    missingId = 2131363149
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363149) != null) {
                                        missingId = 2131363160
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363160) != null) {
                                            missingId = 2131363168
                                            if (ViewBindings.findChildViewById<TextView>(view, 2131363168) != null) {
                                                missingId = 2131363207
                                                val container = ViewBindings.findChildViewById<android.view.View>(view, 2131363207)
                                                if (container != null) {
                                                    // This cast requires the child to be a LinearLayout.
                                                    // A child of another type throws ClassCastException
                                                    // instead of the missing-view exception.
                                                    container as LinearLayout
                                                    missingId = 2131363215
                                                    val toolbarView = ViewBindings.findChildViewById<android.view.View>(view, 2131363215)
                                                    if (toolbarView != null) {
                                                        // The toolbar child is bound as its own
                                                        // ToolbarBinding and nested in the outer binding.
                                                        val toolbar = ToolbarBinding.bind(toolbarView)
                                                        // The root is cast to ConstraintLayout only after
                                                        // every child is found. The binding takes the root,
                                                        // the button, the first text view checked and the
                                                        // toolbar.
                                                        return ConfirmDialogBinding(view as ConstraintLayout, button, textView, toolbar)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName converts missingId
                // into the package:type/entry form for the message.
                throw NullPointerException(missingViewMessage + view.resources.getResourceName(missingId))
            }
            1 -> {
                val it = target as BaseActivity
                // The keyboard is hidden through the window's decor view before finish, while the
                // window still exists.
                KeyboardUtils.hideKeyboard(it, it.window.decorView)
                it.finish()
                // Unit is returned explicitly because the function's declared result is Any.
                return Unit
            }
            2 -> {
                val it = target as EmailValidationFragment
                val activity = it.requireActivity()
                KeyboardUtils.hideKeyboard(activity, activity.window.decorView)
                // The keyboard is hidden through the hosting activity's window, then the fragment
                // asks its host to go back.
                it.host().goBack()
                return Unit
            }
            3 -> {
                val activity = target as InquiryResultActivity
                val view = activity.layoutInflater.inflate(2131558446, null, false)
                // missingId starts at the toolbar id because only the container lookup overwrites
                // it. Trace: container present and toolbar null gives 2131363215; container null
                // gives 2131362273.
                var missingId = 2131363215
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362273) != null) {
                    // The root cast happens before the toolbar lookup, so a root that is not a
                    // ConstraintLayout throws ClassCastException even if the toolbar is missing.
                    val layout = view as ConstraintLayout
                    val toolbarView = ViewBindings.findChildViewById<android.view.View>(view, 2131363215)
                    if (toolbarView != null) {
                        val toolbar = ToolbarBinding.bind(toolbarView)
                        return ToolbarContainerBinding(layout, toolbar)
                    }
                } else {
                    missingId = 2131362273
                }
                // Reached when either required child is absent.
                throw NullPointerException(missingViewMessage + view.resources.getResourceName(missingId))
            }
            4 -> {
                val it = target as IntroLorveRixActivity
                // finish() is called before startActivity, and the finishing activity still serves
                // as the context for the new Intent.
                it.finish()
                it.startActivity(Intent(it, LorveRixActivity::class.java))
                return Unit
            }
            else -> {
                val activity = target as PendingEnrollmentsInquiryActivity
                val view = activity.layoutInflater.inflate(2131558463, null, false)
                // Id of the first required child view that is missing from the layout.
                var missingId = 2131361905
                val dropdown = ViewBindings.findChildViewById<AutoCompleteTextView>(view, 2131361905)
                if (dropdown != null) {
                    missingId = 2131361966
                    val button = ViewBindings.findChildViewById<Button>(view, 2131361966)
                    if (button != null) {
                        missingId = 2131361972
                        // The second button id, 2131361972, is checked only for presence and is
                        // not passed to the binding.
                        if (ViewBindings.findChildViewById<Button>(view, 2131361972) != null) {
                            missingId = 2131362210
                            val editText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131362210)
                            if (editText != null) {
                                missingId = 2131362311
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362311) != null) {
                                    missingId = 2131362313
                                    // 2131362313 and 2131362314 are also required by the kind 0
                                    // layout, so both layouts must contain children with these
                                    // ids.
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362313) != null) {
                                        missingId = 2131362314
                                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362314) != null) {
                                            // The root cast comes after the first seven checks, so
                                            // a wrong root type is reported only when those
                                            // children exist.
                                            val layout = view as ConstraintLayout
                                            missingId = 2131362636
                                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362636)
                                            if (progressBar != null) {
                                                missingId = 2131362951
                                                if (ViewBindings.findChildViewById<TextInputLayout>(view, 2131362951) != null) {
                                                    missingId = 2131362956
                                                    if (ViewBindings.findChildViewById<TextInputLayout>(view, 2131362956) != null) {
                                                        missingId = 2131363149
                                                        if (ViewBindings.findChildViewById<TextView>(view, 2131363149) != null) {
                                                            missingId = 2131363168
                                                            if (ViewBindings.findChildViewById<TextView>(view, 2131363168) != null) {
                                                                missingId = 2131363215
                                                                val toolbarView = ViewBindings.findChildViewById<android.view.View>(view, 2131363215)
                                                                if (toolbarView != null) {
                                                                    val toolbar = ToolbarBinding.bind(toolbarView)
                                                                    // The binding is built only after the toolbar, the
                                                                    // last id in the order, is found.
                                                                    return PendingEnrollmentsBinding(layout, dropdown, button, editText, progressBar, toolbar)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup in the chain returned null. missingId holds the id whose
                // check failed.
                throw NullPointerException(missingViewMessage + view.resources.getResourceName(missingId))
            }
        }
    }
}
