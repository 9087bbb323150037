/*
 * Runs a screen action chosen by index against the shared BaseActivity; most branches send the
 * user home or onward and close the current screen, while index 2 inflates the face medical report
 * layout and builds its binding. The binding branch checks each expected child view in a fixed
 * order and keeps the id under test in i, so when a lookup fails the exception names that
 * resource. Navigation branches return Unit, and only index 2 returns a binding. A wrong activity
 * type for the index fails at the cast.
 */
package app.enrolment.actions

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.FaceMedicalReportBinding
import app.databinding.ToolbarBinding
import app.strings.NativeCore
import app.ui2.ActivityDialogs
import app.ui2.BaseActivity
import android.view.View
import androidx.viewbinding.ViewBindings
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FaceMedicalReportActivity
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity

// Screen action selected by index: navigation steps or binding of the face medical report layout.
class NavigationAction(val activity : BaseActivity,val index : Int) : Function0<Any>
{
    override fun invoke() : Any
    {
        return when (index)
        {
            0 ->
            {
                val activity = activity as ScanCalibrationActivity
                ActivityDialogs.navigateHome(activity)
                activity.finish()
            }

            1 ->
            {
                val activity = activity as LorveRixActivity
                // The scan introduction is started before finish, so the new screen replaces this
                // one and back navigation skips it.
                activity.startActivity(android.content.Intent(activity, IntroLorveRixActivity::class.java))
                activity.finish()
            }

            2 ->
            {
                val activity = activity as FaceMedicalReportActivity
                // Inflated with no parent and not attached, so the returned tree stands alone and
                // the binding's root is this view.
                val view = activity.layoutInflater.inflate(R.layout.face_medical_report, null,false)
                // Each lookup sets i first; on the first null the nested ifs fall through to the
                // throw at the end, so if only rltDots were missing, the message would name
                // R.id.rltDots.
                var i = R.id.backgroundContainer
                // Several views in this chain, this container among them, are only checked for
                // presence and not passed to the binding, yet the layout must still contain them
                // or binding fails.
                val backgroundContainer = ViewBindings.findChildViewById<View>(view, i) as ConstraintLayout?
                if (backgroundContainer != null)
                {
                    i = R.id.btnContinue240
                    val dummyButton = ViewBindings.findChildViewById<View>(view, i) as Button?
                    if (dummyButton != null) {
                        i = R.id.dummyButton
                        val dummyButtonExtra = ViewBindings.findChildViewById<View>(view, i) as TextView?
                        if (dummyButtonExtra != null) {
                            i = R.id.failedImageView
                            val failedImageView = ViewBindings.findChildViewById<View>(view, i) as TextView?
                            if (failedImageView != null) {
                                i = R.id.guideline271
                                val guideline271 = ViewBindings.findChildViewById<View>(view, i)
                                if (guideline271 != null) {
                                    i = R.id.imageView123
                                    val imageView123 = ViewBindings.findChildViewById<View>(view, i) as ImageView?
                                    if (imageView123 != null) {
                                        i = R.id.rltDots
                                        val rltDots = ViewBindings.findChildViewById<View>(view, i) as RelativeLayout?
                                        if (rltDots != null) {
                                            i = R.id.scrollView
                                            val scrollView = ViewBindings.findChildViewById<View>(view, i) as ScrollView?
                                            if (scrollView != null) {
                                                i = R.id.textView235
                                                val guideline310 = ViewBindings.findChildViewById<View>(view, i) as TextView?
                                                if (guideline310 != null) {
                                                    i = R.id.textView422
                                                    val textView422 = ViewBindings.findChildViewById<View>(view, i) as TextView?
                                                    if (textView422 != null) {
                                                        i = 2131363028
                                                        val guideline337 = ViewBindings.findChildViewById<View>(view, i) as TextView?
                                                        if (guideline337 != null) {
                                                            i = R.id.viewToolbar
                                                            val viewById = ViewBindings.findChildViewById<View>(view, i)
                                                            // A missing toolbar throws here at once, with the
                                                            // same message form as the fall-through throw below.
                                                            if (viewById == null) {
                                                                val resourceName = view.resources.getResourceName(i)
                                                                throw java.lang.NullPointerException(NativeCore.decode(454820242) + resourceName)
                                                            }
                                                            // The toolbar is bound, but the returned binding
                                                            // takes only the root and four child views.
                                                            ToolbarBinding.bind(viewById)
                                                            // The cast needs the layout's top element to be a
                                                            // ConstraintLayout.
                                                            return FaceMedicalReportBinding(view as ConstraintLayout, dummyButton, dummyButtonExtra, imageView123, guideline337)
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
                // Reached only when a lookup returned null; getResourceName turns i into its name
                // for the message, and throws Resources.NotFoundException itself if i is not a
                // known resource.
                val resourceName = view.resources.getResourceName(i)
                throw java.lang.NullPointerException(NativeCore.decode(454820242) + resourceName)
            }

            3 ->
            {
                val activity = activity as PassportDetailsActivity
                // Index 3 and the else branch both go home and close their passport details
                // screen.
                ActivityDialogs.navigateHome(activity)
                activity.finish()
            }

            else ->
            {
                val activity  = activity as ManualPassportDetailsActivity
                ActivityDialogs.navigateHome(activity)
                activity.finish()
            }
        }
    }
}
