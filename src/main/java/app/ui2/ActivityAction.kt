/*
 * Runs one of several UI actions against the activity passed in as host, chosen by actionId, and
 * is called as a no-argument function. Every branch except 0 casts host to the single activity
 * class it works with. The host and actionId must therefore match, or the cast fails with
 * ClassCastException. Branches 3 and 5 inflate a layout, check its child views one at a time, and
 * return a binding. The other branches navigate or change state and return Unit. A binding branch
 * that finds a view missing throws NullPointerException whose message is the NativeCore.d prefix
 * followed by that view's resource name.
 */
package app.ui2

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.databinding.ImagePairBinding
import app.databinding.InfoBinding
import app.databinding.PassportDetailsBinding
import app.databinding.RelativeRootBinding
import app.databinding.ToolbarBinding
import app.medicalreport.FingerprintReportState
import app.session3.EnrollmentState
import app.state.ContactUsState
import app.strings.NativeCore
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FingerprintMedicalReportActivity
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.passportpreveiw.PassportPreviewActivity
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity

/**
 * host is the activity every branch acts on. actionId picks the branch: 0 to 5 are matched
 * explicitly, and any other value, negatives included, falls to the PassportPreviewActivity
 * branch.
 */
class ActivityAction(val host: BaseActivity, val actionId: Int) : Function0<Any?> {
    /**
     * Branches 3 and 5 either return their binding or throw. Every other branch runs to the end
     * and returns Unit, so callers get Any? and must check the type before using a binding.
     */
    override fun invoke(): Any? {
        // Read on every call, even by branches that never throw. It is used only as the leading
        // text of the NullPointerException message in branches 3 and 5, so it must be a String or
        // the concatenation there won't form the message.
        val missingId = NativeCore.d(1147611035)
        when (this.actionId) {
            0 -> {
                val intent = Intent()
                // Builds an implicit intent whose action string comes from NativeCore.d, so the
                // target screen is resolved by the system, not named here.
                intent.action = NativeCore.d(435560660)
                // The data URI takes its scheme from NativeCore.d, uses this app's package name as
                // the scheme-specific part, and has no fragment.
                intent.data = Uri.fromParts(NativeCore.d(1096098477), host.packageName, null)
                // Request code 4000 is the value the host's onActivityResult receives when the
                // launched screen returns, so any handler must match on exactly that number.
                host.startActivityForResult(intent, 4000)
            }
            1 -> {
                // Shadows the host property with the narrower ConfirmationActivity type for the
                // rest of this branch.
                val host = this.host as ConfirmationActivity
                // Home navigation starts first and this screen is finished afterwards, so the
                // confirmation screen leaves the back stack once the home screen has been opened
                // from it.
                ActivityDialogs.navigateHome(host)
                host.finish()
            }
            2 -> {
                val host2 = this.host as FingerprintMedicalReportActivity
                host2.viewModel.repository.javaClass
                // deviceId is held on EnrollmentState itself, not on this activity, so clearing it
                // here makes it null for every later reader in the process, not just this screen.
                EnrollmentState.deviceId = null
                // The status is reset to ContactUsState.Empty before updateImage runs, so the
                // order of these two assignments relative to the refresh matters.
                host2.viewModel.status = ContactUsState.Empty
                // Runs after both resets, so if the refresh reads deviceId or the status, it sees
                // the cleared values.
                host2.updateImage()
            }
            3 -> {
                val host3 = this.host as InfoActivity
                // Inflated with no parent and attachToRoot false, so the returned view is the
                // layout's own root, later cast to ConstraintLayout. No parent layout parameters
                // are applied to it.
                val rootView = host3.getLayoutInflater().inflate(2131558445, null, false)
                // Binds the inflated layout; a missing view fails with its resource name
                var missingViewId = 2131362077
                // The casts are to nullable types. An absent view gives null and skips to the
                // throw, while a present view of a different class fails with ClassCastException
                // instead.
                var containerLayout = ViewBindings.findChildViewById<View>(rootView, 2131362077) as ConstraintLayout?
                if (containerLayout != null) {
                    missingViewId = 2131362313
                    // Both guidelines and the ImageView must be present for the chain to continue,
                    // even though InfoBinding is given none of them.
                    var ctr2 = ViewBindings.findChildViewById<View>(rootView, 2131362313) as Guideline?
                    if (ctr2 != null) {
                        missingViewId = 2131362314
                        var ctr = ViewBindings.findChildViewById<View>(rootView, 2131362314) as Guideline?
                        if (ctr != null) {
                            missingViewId = 2131362408
                            var cancelImageView2 = ViewBindings.findChildViewById<View>(rootView, 2131362408) as ImageView?
                            if (cancelImageView2 != null) {
                                missingViewId = 2131363027
                                var tvTitle = ViewBindings.findChildViewById<View>(rootView, 2131363027) as TextView?
                                if (tvTitle != null) {
                                    missingViewId = 2131363042
                                    var pairView1 = ViewBindings.findChildViewById<View>(rootView, 2131363042)
                                    if (pairView1 != null) {
                                        // Each image pair is bound as soon as its view is found,
                                        // before the next lookup. If a later check fails, the
                                        // pairs already bound are discarded along with the throw.
                                        val imagePair1 = ImagePairBinding.bind(pairView1)
                                        missingViewId = 2131363072
                                        var pairView2 = ViewBindings.findChildViewById<View>(rootView, 2131363072)
                                        if (pairView2 != null) {
                                            val imagePair2 = ImagePairBinding.bind(pairView2)
                                            missingViewId = 2131363076
                                            var pairView3 = ViewBindings.findChildViewById<View>(rootView, 2131363076)
                                            if (pairView3 != null) {
                                                val imagePair3 = ImagePairBinding.bind(pairView3)
                                                missingViewId = 2131363079
                                                var pairView4 = ViewBindings.findChildViewById<View>(rootView, 2131363079)
                                                if (pairView4 != null) {
                                                    val imagePair4 = ImagePairBinding.bind(pairView4)
                                                    missingViewId = 2131363094
                                                    var pairView5 = ViewBindings.findChildViewById<View>(rootView, 2131363094)
                                                    if (pairView5 != null) {
                                                        val imagePair5 = ImagePairBinding.bind(pairView5)
                                                        missingViewId = 2131363114
                                                        var pairView6 = ViewBindings.findChildViewById<View>(rootView, 2131363114)
                                                        if (pairView6 != null) {
                                                            val imagePair6 = ImagePairBinding.bind(pairView6)
                                                            missingViewId = 2131363124
                                                            var pairView7 = ViewBindings.findChildViewById<View>(rootView, 2131363124)
                                                            if (pairView7 != null) {
                                                                val imagePair7 = ImagePairBinding.bind(pairView7)
                                                                missingViewId = 2131363136
                                                                var pairView8 = ViewBindings.findChildViewById<View>(rootView, 2131363136)
                                                                if (pairView8 != null) {
                                                                    val imagePair8 = ImagePairBinding.bind(pairView8)
                                                                    missingViewId = 2131363156
                                                                    var pairView9 = ViewBindings.findChildViewById<View>(rootView, 2131363156)
                                                                    if (pairView9 != null) {
                                                                        val imagePair9 = ImagePairBinding.bind(pairView9)
                                                                        missingViewId = 2131363215
                                                                        var toolbarView = ViewBindings.findChildViewById<View>(rootView, 2131363215)
                                                                        if (toolbarView != null) {
                                                                            // Reached only when all fifteen checked views exist:
                                                                            // the container, two guidelines, the ImageView, the
                                                                            // title, nine image pairs and the toolbar.
                                                                            // devicesContent is found here with findViewById by
                                                                            // its R.id constant rather than a numeric id.
                                                                            return InfoBinding(
                                                                                rootView as ConstraintLayout,
                                                                                containerLayout,
                                                                                tvTitle,
                                                                                imagePair1,
                                                                                imagePair2,
                                                                                imagePair3,
                                                                                imagePair4,
                                                                                imagePair5,
                                                                                imagePair6,
                                                                                imagePair7,
                                                                                imagePair8,
                                                                                imagePair9,
                                                                                ToolbarBinding.bind(
                                                                                    toolbarView
                                                                                ),
                                                                                rootView.findViewById(com.miterel.biometricselfenrolment.R.id.devicesContent)
                                                                            )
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
                    }
                }
                // A null from any lookup falls out of every enclosing if to here. getResourceName
                // turns the last stored missingViewId back into that resource's name for the
                // message.
                throw NullPointerException(missingId + rootView.getResources().getResourceName(missingViewId))
            }
            4 -> {
                val host4 = this.host as IntroLorveRixActivity
                // Logs the event named by NativeCore.d with no parameters before the screen
                // changes.
                host4.analytics.logEvent(NativeCore.d(1277368903), null)
                // finish only schedules this activity's teardown, so the startActivity call below
                // still launches LorveRixActivity from this context, and the intro screen does not
                // stay on the back stack.
                host4.finish()
                host4.startActivity(
                    Intent(
                        host4,
                        LorveRixActivity::class.java
                    )
                )
            }
            5 -> {
                val host5 = this.host as PassportDetailsActivity
                // Inflated the same way as in branch 3, without a parent, but from a different
                // layout id.
                val rootView = host5.getLayoutInflater().inflate(2131558460, null, false)
                // Binds the inflated layout; a missing view fails with its resource name
                var missingViewId = 2131361903
                val dropDownCountries = ViewBindings.findChildViewById<View>(rootView, 2131361903) as AutoCompleteTextView?
                if (dropDownCountries != null) {
                    missingViewId = 2131361964
                    val checkButton = ViewBindings.findChildViewById<View>(rootView, 2131361964) as Button?
                    if (checkButton != null) {
                        missingViewId = 2131361973
                        val clickableTextViewIncountriesDropDown = ViewBindings.findChildViewById<View>(rootView, 2131361973) as Button?
                        if (clickableTextViewIncountriesDropDown != null) {
                            missingViewId = 2131361983
                            var cntBtn = ViewBindings.findChildViewById<View>(rootView, 2131361983) as LinearLayout?
                            if (cntBtn != null) {
                                missingViewId = 2131362073
                                var containerLay = ViewBindings.findChildViewById<View>(rootView, 2131362073) as ConstraintLayout?
                                if (containerLay != null) {
                                    missingViewId = 2131362189
                                    var editTextCity = ViewBindings.findChildViewById<View>(rootView, 2131362189) as TextInputEditText?
                                    if (editTextCity != null) {
                                        missingViewId = 2131362196
                                        var editTextFName = ViewBindings.findChildViewById<View>(rootView, 2131362196) as TextInputEditText?
                                        if (editTextFName != null) {
                                            missingViewId = 2131362197
                                            var editTextGName = ViewBindings.findChildViewById<View>(rootView, 2131362197) as TextInputEditText?
                                            if (editTextGName != null) {
                                                missingViewId = 2131362199
                                                var editTextMName = ViewBindings.findChildViewById<View>(rootView, 2131362199) as TextInputEditText?
                                                if (editTextMName != null) {
                                                    missingViewId = 2131362207
                                                    var editTextNationality = ViewBindings.findChildViewById<View>(rootView, 2131362207) as AutoCompleteTextView?
                                                    if (editTextNationality != null) {
                                                        missingViewId = 2131362208
                                                        var editTextPassportNumber = ViewBindings.findChildViewById<View>(rootView, 2131362208) as TextInputEditText?
                                                        if (editTextPassportNumber != null) {
                                                            missingViewId = 2131362313
                                                            // Lookups whose results are not kept, like these two
                                                            // guidelines, still make the view mandatory. An
                                                            // absent one ends the chain at the throw.
                                                            if ((ViewBindings.findChildViewById<View>(rootView, 2131362313) as Guideline?) != null) {
                                                                missingViewId = 2131362314
                                                                if ((ViewBindings.findChildViewById<View>(rootView, 2131362314) as Guideline?) != null) {
                                                                    missingViewId = 2131362606
                                                                    val iPHeader = ViewBindings.findChildViewById<View>(rootView, 2131362606) as TextView?
                                                                    if (iPHeader != null) {
                                                                        missingViewId = 2131362636
                                                                        var relativeRoot = ViewBindings.findChildViewById<View>(rootView, 2131362636)
                                                                        if (relativeRoot != null) {
                                                                            // The found view is cast straight to RelativeLayout,
                                                                            // not through a nullable cast, so a view of another
                                                                            // class fails here with ClassCastException rather
                                                                            // than reaching the throw.
                                                                            val headerBinding = RelativeRootBinding(relativeRoot as RelativeLayout)
                                                                            missingViewId = 2131362775
                                                                            // The ScrollView and the next three TextInputLayouts
                                                                            // are checked only for presence. Their ids go into
                                                                            // missingViewId like every other lookup.
                                                                            if ((ViewBindings.findChildViewById<View>(rootView, 2131362775) as ScrollView?) != null) {
                                                                                missingViewId = 2131362934
                                                                                val dateOfBirth = ViewBindings.findChildViewById<View>(rootView, 2131362934) as TextInputLayout?
                                                                                if (dateOfBirth != null) {
                                                                                    missingViewId = 2131362936
                                                                                    if ((ViewBindings.findChildViewById<View>(rootView, 2131362936) as TextInputLayout?) != null) {
                                                                                        missingViewId = 2131362937
                                                                                        if ((ViewBindings.findChildViewById<View>(rootView, 2131362937) as TextInputLayout?) != null) {
                                                                                            missingViewId = 2131362938
                                                                                            if ((ViewBindings.findChildViewById<View>(rootView, 2131362938) as TextInputLayout?) != null) {
                                                                                                missingViewId = 2131362939
                                                                                                val dateOfExpiry = ViewBindings.findChildViewById<View>(rootView, 2131362939) as TextInputLayout?
                                                                                                if (dateOfExpiry != null) {
                                                                                                    missingViewId = 2131362950
                                                                                                    val father = ViewBindings.findChildViewById<View>(rootView, 2131362950) as TextInputLayout?
                                                                                                    if (father != null) {
                                                                                                        missingViewId = 2131362952
                                                                                                        val gender = ViewBindings.findChildViewById<View>(rootView, 2131362952) as TextInputLayout?
                                                                                                        if (gender != null) {
                                                                                                            missingViewId = 2131363160
                                                                                                            // These two TextViews are likewise required but not
                                                                                                            // kept, so a layout change that removes either makes
                                                                                                            // this branch throw.
                                                                                                            if (ViewBindings.findChildViewById<View>(rootView, 2131363160) as TextView? != null) {
                                                                                                                missingViewId = 2131363168
                                                                                                                if (ViewBindings.findChildViewById<View>(rootView, 2131363168) as TextView? != null) {
                                                                                                                    missingViewId = 2131363215
                                                                                                                    val toolbarView = ViewBindings.findChildViewById<View>(rootView, 2131363215)
                                                                                                                    if (toolbarView != null) {
                                                                                                                        // Every view is present: the screen's binding binds the
                                                                                                                        // same root.
                                                                                                                        ToolbarBinding.bind(toolbarView)
                                                                                                                        // The returned binding is the one
                                                                                                                        // PassportDetailsBinding.bind builds from the root.
                                                                                                                        // The checks above only decide whether control gets
                                                                                                                        // this far.
                                                                                                                        return PassportDetailsBinding.bind(rootView)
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
                // Same failure path as branch 3: reached from whichever check first saw null, with
                // missingViewId naming that view.
                throw NullPointerException(missingId + rootView.getResources().getResourceName(missingViewId))
            }
            else -> {
                // Catch-all for any actionId not matched above, so an unexpected id still casts
                // host to PassportPreviewActivity and throws ClassCastException if host is a
                // different class.
                val host6 = this.host as PassportPreviewActivity
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity. navigateHome then runs from the finishing activity, the reverse of
                // branch 1, which navigates first and finishes after.
                host6.finishAffinity()
                ActivityDialogs.navigateHome(host6)
            }
        }
        // Returned by branches 0, 1, 2, 4 and the default. Branches 3 and 5 always leave earlier,
        // by return or by throw.
        return Unit
    }
}
