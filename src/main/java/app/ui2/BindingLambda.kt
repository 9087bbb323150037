/*
 * Runs one of several screen actions or binding steps, picked by caseIndex, when it is called as a
 * no-argument function. The actions are: clearing a flag and going home, going home from a
 * fragment and resetting its view model, restarting an intro activity, or saving passport details.
 * The two binding branches each inflate a layout and look up its child views one by one. Before
 * each lookup they store that view's id in missingId, so a null result breaks out of a one-pass
 * loop and the thrown error names the view that was missing. Each branch casts target to the one
 * type it needs, so a target of another type fails with ClassCastException. The result is either
 * Unit or a finished binding object.
 */
package app.ui2

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.miterel.biometricselfenrolment.domain.model.DataSource
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity

import app.databinding.ActivityConfirmationBinding
import app.databinding.ToolbarBinding
import app.databinding.RelativeRootBinding
import app.databinding.VisaTypeBinding

import state.CalibrationState
import app.passportdetails.SavePassportInfoContinuation
import app.auth.email.EmailValidationFragment
import logging.Logger
import app.strings.NativeCore
import app.session3.EnrollmentState

import kotlinx.coroutines.launch

// Shared body of several screen actions and view binding initializers, chosen by caseIndex.
class BindingLambda(
    val target: Any,
    val caseIndex: Int
) : () -> Any {
    /**
     * Decodes the error prefix on every call, whatever the branch, though only the two binding
     * branches use it. The value of the when expression is the result, except in the binding
     * branches, which return from inside their loops.
     */
    override fun invoke(): Any {
        val errorPrefix = NativeCore.decode(1961742261)
        // Branches 0 to 4 match exact values; every other index, negative ones included, falls
        // through to the passport-save branch at the end.
        return when (caseIndex) {
            0 -> {
                val activity = target as BaseActivity
                // Clears the static isActive flag, which all BaseActivity instances share, before
                // navigating away and finishing.
                BaseActivity.isActive = false
                // Passes null for three arguments along with 62, the same call branch 3 makes.
                // finish runs only after navigation has been requested.
                ActivityDialogs.navigateHome(activity, null, null, null, 62)
                activity.finish()
                // Returns Unit so that each action branch still yields a value for the Any result.
                Unit
            }
            1 -> {
                val activity = target as ConfirmationActivity
                // Inflates the layout resource with no parent and attachToRoot false, so the
                // returned view is the detached root that the binding wraps.
                val view = activity.layoutInflater.inflate(2131558431, null, false)
                // Looks up every required child view; the first missing one is reported by its resource name.
                var missingId = 2131361964
                // The do-while(false) body runs exactly once. Apart from the return inside it, the
                // only way out is a labelled break, which lands on the throw after the loop.
                bind@ do {
                    // missingId is set to each id before its lookup, so a null here leaves it
                    // naming the view that failed. For example, if the button is found but the
                    // checkbox is not, missingId already holds the checkbox id when break runs,
                    // and the error names that resource.
                    val button = ViewBindings.findChildViewById<Button>(view, missingId) ?: break@bind
                    missingId = 2131362040
                    val checkBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: break@bind
                    // Casts the inflated root itself to ConstraintLayout. A root of another type
                    // throws ClassCastException here, not the NullPointerException below.
                    val root = view as ConstraintLayout
                    missingId = 2131362075
                    val relativeLayout1 = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: break@bind
                    missingId = 2131362076
                    val relativeLayout2 = ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: break@bind
                    missingId = 2131362313
                    // Lookups whose result is discarded only confirm that the view exists.
                    // Removing such a view from the layout still makes the whole binding fail.
                    ViewBindings.findChildViewById<Guideline>(view, missingId) ?: break@bind
                    missingId = 2131362314
                    ViewBindings.findChildViewById<Guideline>(view, missingId) ?: break@bind
                    missingId = 2131362636
                    val includedView = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    // The included layout's root is cast to RelativeLayout and wrapped directly by
                    // the constructor, with no lookups inside it.
                    val relativeRoot = RelativeRootBinding(includedView as RelativeLayout)
                    missingId = 2131362758
                    // The two RecyclerViews, like the two RelativeLayouts above, are passed on in
                    // lookup order, so swapping two ids would swap the fields they fill.
                    val recyclerView1 = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: break@bind
                    missingId = 2131362759
                    val recyclerView2 = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: break@bind
                    missingId = 2131362775
                    ViewBindings.findChildViewById<ScrollView>(view, missingId) ?: break@bind
                    missingId = 2131363030
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363031
                    val textView1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363040
                    val textView2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363041
                    val textView3 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363059
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363061
                    val textView4 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363064
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363065
                    val textView5 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363071
                    val textView6 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363073
                    val textView7 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363074
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363075
                    val textView8 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363077
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363078
                    val textView9 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363100
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363101
                    val textView10 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363102
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363104
                    val textView11 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363111
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363112
                    val textView12 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363151
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363160
                    val textView13 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363168
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363178
                    val textView14 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363179
                    val textView15 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363181
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363182
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363183
                    val textView16 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363209
                    // childView1 and childView2 are plain Views kept for the binding; the view
                    // after them is only checked for presence.
                    val childView1 = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    missingId = 2131363210
                    val childView2 = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    missingId = 2131363211
                    ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    missingId = 2131363215
                    val toolbarView = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    // The toolbar include goes through ToolbarBinding.bind rather than a
                    // constructor, so any failure inside that call escapes directly and is not
                    // reported through missingId.
                    val toolbar = ToolbarBinding.bind(toolbarView)
                    // The root is passed twice: once as the binding root and once as the next
                    // constructor argument. Arguments must follow the constructor's parameter
                    // order; many neighbours share the TextView type, so a swap would still
                    // compile.
                    return ActivityConfirmationBinding(
                        root, button, checkBox, root,
                        relativeLayout1, relativeLayout2, relativeRoot, recyclerView1, recyclerView2,
                        textView1, textView2, textView3, textView4, textView5,
                        textView6, textView7, textView8, textView9, textView10,
                        textView11, textView12, textView13, textView14, textView15,
                        textView16, childView1, childView2, toolbar
                    )
                } while (false)
                // Reached only through break. getResourceName turns the failing id into its
                // resource name, which is appended to the decoded prefix.
                throw NullPointerException(errorPrefix + view.resources.getResourceName(missingId))
            }
            2 -> {
                val activity = target as VisaTypeActivity
                // Same detached inflation as branch 1, here for the layout that VisaTypeBinding
                // wraps.
                val view = activity.layoutInflater.inflate(2131558472, null, false)
                // Looks up every required child view; the first missing one is reported by its resource name.
                var missingId = 2131361902
                // Follows branch 1's pattern: missingId is updated before each lookup, so the
                // throw below names the first view that is absent.
                bind@ do {
                    val autoCompleteTextView = ViewBindings.findChildViewById<AutoCompleteTextView>(view, missingId) ?: break@bind
                    missingId = 2131361963
                    val button = ViewBindings.findChildViewById<Button>(view, missingId) ?: break@bind
                    missingId = 2131362024
                    val checkBox1 = ViewBindings.findChildViewById<AppCompatCheckBox>(view, missingId) ?: break@bind
                    missingId = 2131362027
                    val checkBox2 = ViewBindings.findChildViewById<AppCompatCheckBox>(view, missingId) ?: break@bind
                    missingId = 2131362073
                    val container = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: break@bind
                    missingId = 2131362195
                    val editText1 = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: break@bind
                    missingId = 2131362215
                    val editText2 = ViewBindings.findChildViewById<TextInputEditText>(view, missingId) ?: break@bind
                    missingId = 2131362299
                    val group1 = ViewBindings.findChildViewById<Group>(view, missingId) ?: break@bind
                    missingId = 2131362301
                    val group2 = ViewBindings.findChildViewById<Group>(view, missingId) ?: break@bind
                    missingId = 2131362303
                    val group3 = ViewBindings.findChildViewById<Group>(view, missingId) ?: break@bind
                    missingId = 2131362304
                    val group4 = ViewBindings.findChildViewById<Group>(view, missingId) ?: break@bind
                    missingId = 2131362305
                    val group5 = ViewBindings.findChildViewById<Group>(view, missingId) ?: break@bind
                    missingId = 2131362306
                    val group6 = ViewBindings.findChildViewById<Group>(view, missingId) ?: break@bind
                    missingId = 2131362313
                    ViewBindings.findChildViewById<Guideline>(view, missingId) ?: break@bind
                    missingId = 2131362314
                    ViewBindings.findChildViewById<Guideline>(view, missingId) ?: break@bind
                    missingId = 2131362425
                    // The LinearLayout, RadioGroup and two radio buttons below are all kept and
                    // passed to VisaTypeBinding in the order they are looked up.
                    val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
                    missingId = 2131362636
                    val includedView = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    // As in branch 1, the root of the include must be a RelativeLayout, or the
                    // cast fails before any later lookup runs.
                    val relativeRoot = RelativeRootBinding(includedView as RelativeLayout)
                    missingId = 2131362706
                    val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, missingId) ?: break@bind
                    missingId = 2131362707
                    val radioButton1 = ViewBindings.findChildViewById<AppCompatRadioButton>(view, missingId) ?: break@bind
                    missingId = 2131362708
                    val radioButton2 = ViewBindings.findChildViewById<AppCompatRadioButton>(view, missingId) ?: break@bind
                    missingId = 2131362761
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: break@bind
                    missingId = 2131362775
                    ViewBindings.findChildViewById<ScrollView>(view, missingId) ?: break@bind
                    missingId = 2131362932
                    val inputLayout1 = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: break@bind
                    missingId = 2131362935
                    val inputLayout2 = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: break@bind
                    missingId = 2131362963
                    ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: break@bind
                    missingId = 2131363107
                    // Most TextViews in this layout are only checked for presence; textView1 and
                    // textView2 are the only TextViews handed to the binding.
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363108
                    val textView1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363110
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363122
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363123
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363125
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363126
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363160
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363161
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363162
                    val textView2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363163
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363168
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363175
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363176
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363181
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363183
                    ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
                    missingId = 2131363208
                    ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    missingId = 2131363215
                    val toolbarView = ViewBindings.findChildViewById<View>(view, missingId) ?: break@bind
                    val toolbar = ToolbarBinding.bind(toolbarView)
                    // The root is cast only here, after every lookup has succeeded, whereas branch
                    // 1 casts partway through its lookups.
                    return VisaTypeBinding(
                        view as ConstraintLayout, autoCompleteTextView,
                        button, checkBox1, checkBox2, container, editText1, editText2,
                        group1, group2, group3, group4, group5,
                        group6, linearLayout, relativeRoot, radioGroup, radioButton1,
                        radioButton2, recyclerView, inputLayout1, inputLayout2, textView1,
                        textView2, toolbar
                    )
                } while (false)
                // Same failure report as branch 1, naming the first id that was not found.
                throw NullPointerException(errorPrefix + view.resources.getResourceName(missingId))
            }
            3 -> {
                val fragment = target as EmailValidationFragment
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this branch must run while the fragment is attached.
                val activity = fragment.requireActivity()
                ActivityDialogs.navigateHome(activity, null, null, null, 62)
                // The fragment's view model is reset only after navigation home has been
                // requested.
                fragment.getViewModel().reset()
                Unit
            }
            4 -> {
                val activity = target as IntroLorveRixActivity
                // Finishes this intro and starts it again from scratch, as the intro's other
                // dialogs' dismiss actions do, so no second copy stays on the back stack.
                activity.finish()
                // Starting from the finished activity still works, because an activity remains a
                // valid Context until it is destroyed.
                activity.startActivity(Intent(activity, IntroLorveRixActivity::class.java))
                Unit
            }
            else -> {
                val activity = target as PassportDetailsActivity
                val viewModel = activity.viewModel
                // Builds the info from the activity first, then reads the copy already stored in
                // EnrollmentState for comparison.
                val info = activity.buildPassportInfo()
                val storedInfo = EnrollmentState.passportInfo
                // Marks the payment state as in progress before any comparison or saving starts.
                viewModel.paymentState.value = CalibrationState.InProgress
                Logger.log(NativeCore.decode(1868619158))
                // When EnrollmentState holds no passport info, the change check is skipped and
                // saving goes ahead.
                if (storedInfo != null) {
                    viewModel.checkPassportChange(storedInfo, info)
                }
                // Only the MANUAL and PARTIAL sources set manualEntry to true. Other sources leave
                // its current value as it is rather than resetting it to false.
                if (info.dataSource == DataSource.MANUAL || info.dataSource == DataSource.PARTIAL) {
                    viewModel.manualEntry.value = true
                }
                // savePassportInfo is called first. The follow-up continuation is then launched in
                // viewModelScope, which is cancelled when the view model is cleared.
                viewModel.savePassportInfo(info)
                // The continuation object is cast to a suspending CoroutineScope receiver function
                // so that launch accepts it as its block; null is its second constructor argument.
                viewModel.viewModelScope.launch(block = SavePassportInfoContinuation(viewModel, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                Unit
            }
        }
    }
}
