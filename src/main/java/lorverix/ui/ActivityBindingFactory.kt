/*
 * Packages one of several deferred UI actions behind a single function object: idx is fixed when
 * the factory is built and the action runs when invoke is called. Indices 0 and 1 act on the owner
 * and return Unit; every other index inflates a layout through the owner activity's layoutInflater
 * and returns a binding that wraps the inflated root. The inflating branches share one shape: look
 * up each required child in a fixed order, stop at the first one that is absent, and throw with
 * that child's resource name, so a layout that loses a view fails at inflation rather than later.
 * The owner's runtime type must match the index, because each branch casts it directly.
 */
package lorverix.ui

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import app.databinding.ImageBinding
import app.databinding.IntroBiometricsBinding
import app.databinding.IntroFaceBinding
import app.databinding.PassportPreviewBinding
import app.databinding.SubmitButtonBinding
import app.databinding.ToolbarBinding
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import app.strings.NativeCore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.airbnb.lottie.LottieAnimationView
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsResultActivity
import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.passportpreveiw.PassportPreviewActivity
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity
import android.view.View
import androidx.viewbinding.ViewBindings

// Each index selects one deferred action: opening the contact form, expanding a sheet
// or inflating the view binding of one screen.
class ActivityBindingFactory(
    private val owner: Any,
    private val idx: Int
) : () -> Any {

    /**
     * Any idx outside 0 to 5, negative values included, falls to the last branch and is treated as
     * the passport preview screen. An owner of the wrong type fails with ClassCastException at the
     * cast, before any layout is inflated.
     */
    override fun invoke(): Any {
        // Fetched on every call, even for the two indices that never throw; the resource name of
        // the missing child is appended to it to form the exception message.
        val missingViewMessage = NativeCore.d(306857497)
        when (idx) {
            0 -> {
                // Index 0 needs a LorveRixActivity owner, which doubles as the Context for the
                // intent.
                val context: Context = owner as LorveRixActivity
                val category = HelpCategory.SCAN.id
                val subCategory = HelpSubCategory.NFC.id
                // The intent carries three extras: a boolean set to true and the ids of the SCAN
                // category and the NFC subcategory, read from the HelpCategory and HelpSubCategory
                // enums.
                val intent = Intent(context, ContactUsFormActivity::class.java)
                intent.putExtra(NativeCore.d(279808627), true)
                intent.putExtra(NativeCore.d(608675233), category)
                intent.putExtra(NativeCore.d(1970626359), subCategory)
                // Started from the activity itself, so Android needs no new-task flag on the
                // intent.
                context.startActivity(intent)
                return Unit
            }
            1 -> {
                (owner as BottomSheetBehavior<*>).setState(3)
                return Unit
            }
            2 -> {
                val activity = owner as ExceptionalFaceCaptureActivity
                // Inflated with a null parent and attachToRoot false, so the returned root is
                // detached and the caller must attach it to a window or container itself.
                val view = activity.layoutInflater.inflate(2131558436, null, false)
                val missingId: Int
                // The fragment container is only checked for presence and is not kept in the
                // returned binding; if it is missing, the image lookup never runs.
                if ((ViewBindings.findChildViewById<View>(view, 2131362273) as FragmentContainerView?) == null) {
                    missingId = 2131362273
                } else {
                    val image = ViewBindings.findChildViewById<View>(view, 2131362401) as ImageView?
                    if (image != null) {
                        // The root cast requires the layout's top-level view to be a
                        // ConstraintLayout; any other root type throws ClassCastException rather
                        // than the NullPointerException used for missing children.
                        return ImageBinding(view as ConstraintLayout, image)
                    }
                    missingId = 2131362401
                }
                // getResourceName turns the numeric id into its package:type/entry form, so the
                // message names the missing view instead of showing a bare number.
                val resourceName = view.resources.getResourceName(missingId)
                // Only the first missing child in the probe order is reported, even when later
                // children are missing too.
                throw NullPointerException(missingViewMessage + resourceName)
            }
            3 -> {
                val activity = owner as ContactUsResultActivity
                val view = activity.layoutInflater.inflate(2131558443, null, false)
                val missingId: Int
                // The button is the only child kept in the returned SubmitButtonBinding; the two
                // guidelines, the image, the scroll view and the three text views after it are
                // checked for presence only, in this order.
                val button = ViewBindings.findChildViewById<View>(view, 2131361964) as Button?
                if (button == null) {
                    missingId = 2131361964
                } else if ((ViewBindings.findChildViewById<View>(view, 2131362313) as Guideline?) == null) {
                    missingId = 2131362313
                } else if ((ViewBindings.findChildViewById<View>(view, 2131362314) as Guideline?) == null) {
                    missingId = 2131362314
                } else if ((ViewBindings.findChildViewById<View>(view, 2131362395) as ImageView?) == null) {
                    missingId = 2131362395
                } else if ((ViewBindings.findChildViewById<View>(view, 2131362775) as ScrollView?) == null) {
                    missingId = 2131362775
                } else if ((ViewBindings.findChildViewById<View>(view, 2131363148) as TextView?) == null) {
                    missingId = 2131363148
                } else if ((ViewBindings.findChildViewById<View>(view, 2131363160) as TextView?) == null) {
                    missingId = 2131363160
                } else if ((ViewBindings.findChildViewById<View>(view, 2131363168) as TextView?) == null) {
                    missingId = 2131363168
                } else {
                    // The toolbar is checked last; ToolbarBinding.bind runs on it, but its result
                    // is not part of the returned binding.
                    val toolbar = ViewBindings.findChildViewById<View>(view, 2131363215)
                    if (toolbar != null) {
                        ToolbarBinding.bind(toolbar)
                        return SubmitButtonBinding(view as ConstraintLayout, button)
                    }
                    missingId = 2131363215
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException(missingViewMessage + resourceName)
            }
            4 -> {
                val activity = owner as IntroBiometricsCaptureActivity
                val view = activity.layoutInflater.inflate(2131558447, null, false)
                val missingId: Int
                // Indices 4 and 5 probe the same ids in the same order, except that this index
                // also requires a description TextView right after the button; the animation,
                // button, description and toolbar binding are kept, the other children only
                // checked.
                val animation = ViewBindings.findChildViewById<View>(view, 2131361891) as LottieAnimationView?
                if (animation == null) {
                    missingId = 2131361891
                } else {
                    val button = ViewBindings.findChildViewById<View>(view, 2131361977) as Button?
                    if (button == null) {
                        missingId = 2131361977
                    } else {
                        val description = ViewBindings.findChildViewById<View>(view, 2131362250) as TextView?
                        if (description == null) {
                            missingId = 2131362250
                        } else if ((ViewBindings.findChildViewById<View>(view, 2131362313) as Guideline?) == null) {
                            missingId = 2131362313
                        } else if ((ViewBindings.findChildViewById<View>(view, 2131362314) as Guideline?) == null) {
                            missingId = 2131362314
                        } else if ((ViewBindings.findChildViewById<View>(view, 2131362775) as ScrollView?) == null) {
                            missingId = 2131362775
                        } else if ((ViewBindings.findChildViewById<View>(view, 2131363160) as TextView?) == null) {
                            missingId = 2131363160
                        } else if ((ViewBindings.findChildViewById<View>(view, 2131363168) as TextView?) == null) {
                            missingId = 2131363168
                        } else {
                            // A container that exists but is not a LinearLayout throws
                            // ClassCastException at the cast below, not the missing-view
                            // exception.
                            val container = ViewBindings.findChildViewById<View>(view, 2131363207)
                            if (container == null) {
                                missingId = 2131363207
                            } else {
                                // The container view has to be a LinearLayout
                                container as LinearLayout
                                val toolbar = ViewBindings.findChildViewById<View>(view, 2131363215)
                                if (toolbar != null) {
                                    val toolbarBinding = ToolbarBinding.bind(toolbar)
                                    // The binding holds the toolbar's own binding rather than its
                                    // raw view, so callers reach the toolbar's children through
                                    // it.
                                    return IntroBiometricsBinding(
                                        view as ConstraintLayout,
                                        animation,
                                        button,
                                        description,
                                        toolbarBinding
                                    )
                                }
                                missingId = 2131363215
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException(missingViewMessage + resourceName)
            }
            5 -> {
                val activity = owner as IntroFaceCaptureActivity
                val view = activity.layoutInflater.inflate(2131558451, null, false)
                val missingId: Int
                // Same checks as index 4 without the description lookup; the returned
                // IntroFaceBinding keeps only the animation, the button and the toolbar binding.
                val animation = ViewBindings.findChildViewById<View>(view, 2131361891) as LottieAnimationView?
                if (animation == null) {
                    missingId = 2131361891
                } else {
                    val button = ViewBindings.findChildViewById<View>(view, 2131361977) as Button?
                    if (button == null) {
                        missingId = 2131361977
                    } else if ((ViewBindings.findChildViewById<View>(view, 2131362313) as Guideline?) == null) {
                        missingId = 2131362313
                    } else if ((ViewBindings.findChildViewById<View>(view, 2131362314) as Guideline?) == null) {
                        missingId = 2131362314
                    } else if ((ViewBindings.findChildViewById<View>(view, 2131362775) as ScrollView?) == null) {
                        missingId = 2131362775
                    } else if ((ViewBindings.findChildViewById<View>(view, 2131363160) as TextView?) == null) {
                        missingId = 2131363160
                    } else if ((ViewBindings.findChildViewById<View>(view, 2131363168) as TextView?) == null) {
                        missingId = 2131363168
                    } else {
                        val container = ViewBindings.findChildViewById<View>(view, 2131363207)
                        if (container == null) {
                            missingId = 2131363207
                        } else {
                            // The container view has to be a LinearLayout
                            container as LinearLayout
                            val toolbar = ViewBindings.findChildViewById<View>(view, 2131363215)
                            if (toolbar != null) {
                                val toolbarBinding = ToolbarBinding.bind(toolbar)
                                return IntroFaceBinding(view as ConstraintLayout, animation, button, toolbarBinding)
                            }
                            missingId = 2131363215
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException(missingViewMessage + resourceName)
            }
            else -> {
                val activity = owner as PassportPreviewActivity
                val view = activity.layoutInflater.inflate(2131558461, null, false)
                val missingId: Int
                // This screen keeps the most children: two buttons, the check box, one image and
                // the toolbar binding; the nested ConstraintLayout, the guidelines, the scroll
                // view and the two text views are presence checks only.
                val primaryButton = ViewBindings.findChildViewById<View>(view, 2131361963) as Button?
                if (primaryButton == null) {
                    missingId = 2131361963
                } else {
                    val secondaryButton = ViewBindings.findChildViewById<View>(view, 2131361973) as Button?
                    if (secondaryButton == null) {
                        missingId = 2131361973
                    } else {
                        val checkBox = ViewBindings.findChildViewById<View>(view, 2131362025) as CheckBox?
                        if (checkBox == null) {
                            missingId = 2131362025
                        } else if ((ViewBindings.findChildViewById<View>(view, 2131362070) as ConstraintLayout?) == null) {
                            missingId = 2131362070
                        } else if ((ViewBindings.findChildViewById<View>(view, 2131362313) as Guideline?) == null) {
                            missingId = 2131362313
                        } else if ((ViewBindings.findChildViewById<View>(view, 2131362314) as Guideline?) == null) {
                            missingId = 2131362314
                        } else {
                            val image = ViewBindings.findChildViewById<View>(view, 2131362410) as ImageView?
                            if (image == null) {
                                missingId = 2131362410
                            } else if ((ViewBindings.findChildViewById<View>(view, 2131362775) as ScrollView?) == null) {
                                missingId = 2131362775
                            } else if ((ViewBindings.findChildViewById<View>(view, 2131363050) as TextView?) == null) {
                                missingId = 2131363050
                            } else if ((ViewBindings.findChildViewById<View>(view, 2131363168) as TextView?) == null) {
                                missingId = 2131363168
                            } else {
                                val toolbar = ViewBindings.findChildViewById<View>(view, 2131363215)
                                if (toolbar != null) {
                                    val toolbarBinding = ToolbarBinding.bind(toolbar)
                                    // Argument order must match the binding's constructor: both
                                    // buttons have type Button, so swapping them would still
                                    // compile and silently exchange the primary and secondary
                                    // buttons.
                                    return PassportPreviewBinding(
                                        view as ConstraintLayout,
                                        primaryButton,
                                        secondaryButton,
                                        checkBox,
                                        image,
                                        toolbarBinding
                                    )
                                }
                                missingId = 2131363215
                            }
                        }
                    }
                }
                // Reached from any failed check in this branch; as in the other branches, the id
                // that stopped the chain decides the reported name.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException(missingViewMessage + resourceName)
            }
        }
    }
}
