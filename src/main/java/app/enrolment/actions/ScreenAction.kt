/*
 * Runs a screen action chosen by index against the shared BaseActivity: going home from
 * calibration, opening the NFC introduction for a result, binding the finish layout, or closing
 * the contact form. The binding branch checks each expected view in order and keeps the id being
 * checked in i, so the thrown message names the first missing resource. Only index 2 returns a
 * binding; the other branches return Unit.
 */
package app.enrolment.actions

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.databinding.FinishBinding
import app.databinding.RelativeRootBinding
import app.databinding.ToolbarBinding
import app.strings.NativeCore
import app.ui2.ActivityDialogs
import app.ui2.BaseActivity
import android.view.View
import androidx.viewbinding.ViewBindings
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.finish.FinishActivity
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.intronfc.IntroNfcActivity
import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity

// Screen action selected by index: navigation steps or binding of the finish layout.
class ScreenAction(val activity : BaseActivity,val index : Int) : Function0<Any>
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
				// The result comes back to this activity tagged with request code 301; the screen
				// is not finished, so it is still there to receive it.
				activity.startActivityForResult(Intent(activity, IntroNfcActivity::class.java),
						301)
			}

			2 ->
			{
				val activity  = activity as FinishActivity
				val view = activity.layoutInflater.inflate(R.layout.finish, null,false)
				// On the first null the nested ifs fall through to the throw at the end with i
				// still set, so if only the left guideline were absent, the message would name
				// R.id.leftGuideline.
				var i = R.id.btnGoToHomePage
				val tButton = ViewBindings.findChildViewById<View>(view, i) as Button?
				if (tButton != null) {
					i = R.id.leftGuideline
					val buttonUpGuideline = ViewBindings.findChildViewById<View>(view, i) as Guideline?
					if (buttonUpGuideline != null) {
						i = R.id.rightGuideline
						val buttonDownGuideline = ViewBindings.findChildViewById<View>(view, i) as Guideline?
						if (buttonDownGuideline != null) {
							i = R.id.downloadReceiptImageView
							val imgIcon1 = ViewBindings.findChildViewById<View>(view, i) as ImageView?
							if (imgIcon1 != null) {
								i = R.id.rltDots
								val viewById = ViewBindings.findChildViewById<View>(view, i)
								if (viewById != null) {
									// The dots container gets its own RelativeRootBinding, which
									// the finish binding keeps.
									val relativeRoot = RelativeRootBinding(viewById as RelativeLayout)
									i = R.id.scrollView
									val scrollView = ViewBindings.findChildViewById<View>(view, i) as ScrollView?
									if (scrollView != null) {
										i = R.id.textView38
										val tTitleTextView = ViewBindings.findChildViewById<View>(view, i) as TextView?
										if (tTitleTextView != null) {
											i = R.id.textView39
											val guideline351 = ViewBindings.findChildViewById<View>(view, i) as TextView?
											if (guideline351 != null) {
												i = R.id.textView40
												val guideline331 = ViewBindings.findChildViewById<View>(view, i) as TextView?
												if (guideline331 != null) {
													i = R.id.viewToolbar
													val id = ViewBindings.findChildViewById<View>(view, i)
													// A missing toolbar throws at once rather than
													// falling through, with the same message prefix as
													// the throw below.
													if (id == null) {
														val resourceName = view.resources.getResourceName(i)
														throw NullPointerException(NativeCore.decode(45807638) + resourceName)
													}
													val toolbarBinding = ToolbarBinding.bind(id)
													// Only the button, dots wrapper and toolbar reach
													// the binding; the guidelines, image, scroll view
													// and text views are checked for presence only.
													return FinishBinding(view as ConstraintLayout, tButton, relativeRoot, toolbarBinding)
												}
											}
										}
									}
								}
							}
						}
					}
				}
				val resourceName = view.resources.getResourceName(i)
				// getResourceName throws Resources.NotFoundException itself if i is not a known
				// resource, so the message always names a real resource.
				throw java.lang.NullPointerException(NativeCore.decode(45807638) + resourceName)
			}

			else ->
			{
				val tContactUsFormActivity  = activity as ContactUsFormActivity
				tContactUsFormActivity.finish()
			}
		}
	}
}
