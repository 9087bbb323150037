/*
 * Builds the view binding for the screen chosen by index by inflating its layout through the
 * shared BaseActivity: the calibration root, the terms and privacy screen, or the FAQs list; any
 * other index instead opens face capture from the manual passport screen and returns Unit. For
 * layouts with children, each expected view is looked up in a fixed order with its id kept in i,
 * so the first missing one falls through to a NullPointerException naming its resource. The
 * message prefix is computed once before the branch and shared by the terms and FAQs branches.
 */
package app.enrolment.actions

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FaqsBinding
import app.databinding.RootLayoutBinding
import app.databinding.TermsPrivacyBinding
import app.databinding.ToolbarBinding
import app.strings.NativeCore
import app.ui2.BaseActivity
import androidx.viewbinding.ViewBindings
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.faqs.FAQsActivity
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity
import com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity

// Inflates a screen's layout and binds its views; throws naming the first missing view.
class ViewBindingFactory(val activity : BaseActivity,val index : Int) : Function0<Any>
{
	override fun invoke() : Any
	{
		// Computed before the branch is chosen, so it runs even for branches that never throw with
		// it.
		val Logger2 = NativeCore.decode(249214011)
		when (index)
		{
			0 ->
			{
				val activity = this.activity as ScanCalibrationActivity
				// Only this branch tests the inflated root for null, and its message does not use
				// the shared prefix; the layout has no children to check, so the binding wraps the
				// root alone.
				val view : View? = activity.layoutInflater.inflate(R.layout.root_layout, null,false)
				if (view == null)
				{
					throw java.lang.NullPointerException(NativeCore.decode(80235721))
				}
				// The cast needs the layout's root element to be a ConstraintLayout, else
				// ClassCastException.
				val root = view as ConstraintLayout
				return RootLayoutBinding(root)
			}
			1 ->
			{
				val activity = this.activity as TermsPrivacyActivity
				val view = activity.layoutInflater.inflate(R.layout.terms_privacy, null, false)
				// Each lookup sets i first; when one returns null, control drops out of the nested
				// ifs to the throw after them, so if only tvWrongDoc were absent, the message
				// would name R.id.tvWrongDoc.
				var i = 2131361977
				val btnTerms = ViewBindings.findChildViewById<View>(view, i) as Button?
				if (btnTerms != null)
				{
					// Most of these views, such as the check box and both guidelines, need only
					// exist; the binding keeps just the button, the capture label, the third
					// rich-content text and the toolbar.
					i = R.id.chbTerms
					val tCheckBox = ViewBindings.findChildViewById<View>(view, i) as CheckBox?
					if (tCheckBox != null)
					{
						i = R.id.leftGuideline
						val tLeftGuideline = ViewBindings.findChildViewById<View>(view, i) as Guideline?
						if (tLeftGuideline != null)
						{
							i = R.id.rightGuideline
							val tRightGuideline = ViewBindings.findChildViewById<View>(view, i) as Guideline?
							if (tRightGuideline != null)
							{
								i = R.id.passportHelpImageView
								val tPassportHelpImageView = ViewBindings.findChildViewById<View>(view, i) as ImageView?
								if (tPassportHelpImageView != null)
								{
									i = R.id.passportPlaceHolderImageView
									val imgIcon1 = ViewBindings.findChildViewById<View>(view, i) as ImageView?
									if (imgIcon1 != null)
									{
										i = R.id.scrollView
										val tScrollView = ViewBindings.findChildViewById<View>(view, i) as ScrollView?
										if (tScrollView != null)
										{
											i = R.id.tvCaptureImg
											val txtToolbarLabel = ViewBindings.findChildViewById<View>(view, i) as TextView?
											if (txtToolbarLabel != null)
											{
												i = R.id.tvContent1
												val tContent1TextView = ViewBindings.findChildViewById<View>(view, i) as TextView?
												if (tContent1TextView != null)
												{
													i = R.id.tvContent2
													val tContent2TextView = ViewBindings.findChildViewById<View>(view, i) as TextView?
													if (tContent2TextView != null)
													{
														i = R.id.tvHeading
														val tHeadingTextView = ViewBindings.findChildViewById<View>(view, i) as TextView?
														if (tHeadingTextView != null)
														{
															i = R.id.tvRichContent1
															val tRichContent1 = ViewBindings.findChildViewById<View>(view, i) as TextView?
															if (tRichContent1 != null)
															{
																i = R.id.tvRichContent2
																val tRichContent2 = ViewBindings.findChildViewById<View>(view, i) as TextView?
																if (tRichContent2 != null)
																{
																	i = R.id.tvRichContent3
																	val tRichContent3 = ViewBindings.findChildViewById<View>(view, i) as TextView?
																	if (tRichContent3 != null)
																	{
																		i = R.id.tvRichContent4
																		val tRichContent4 = ViewBindings.findChildViewById<View>(view, i) as TextView?
																		if (tRichContent4 != null)
																		{
																			i = R.id.tvWrongDoc
																			val tWrongDocTextView = ViewBindings.findChildViewById<View>(view, i) as TextView?
																			if (tWrongDocTextView != null)
																			{
																				i = R.id.textView39
																				val tTextView39 = ViewBindings.findChildViewById<View>(view, i) as TextView?
																				if (tTextView39 != null)
																				{
																					i = R.id.textView40
																					val tTextView40 = ViewBindings.findChildViewById<View>(view, i) as TextView?
																					if (tTextView40 != null)
																					{
																						i = R.id.viewToolbar
																						val tViewToolbar = ViewBindings.findChildViewById<View>(view, i)
																						if (tViewToolbar != null)
																						{
																							// The toolbar is bound from its included view, and
																							// that binding becomes part of the terms binding.
																							val toolbarBinding = ToolbarBinding.bind(tViewToolbar)
																							return TermsPrivacyBinding(view as ConstraintLayout, btnTerms, txtToolbarLabel, tRichContent3, toolbarBinding)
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
				// getResourceName maps i to its name for the message and throws
				// Resources.NotFoundException itself if i is not a known resource.
				val resourceName = view.resources.getResourceName(i)
				throw NullPointerException(Logger2 + resourceName)
			}
			2 ->
			{
				val activity = this.activity as FAQsActivity
				val view = activity.layoutInflater.inflate(R.layout.faqs, null, false)
				var i = R.id.faqsRecyclerView
				// The FAQs layout needs only the list and the toolbar; if the list is missing, i
				// still holds the list's id when the throw below runs.
				val faqsRecyclerView = ViewBindings.findChildViewById<View>(view, i) as RecyclerView?
				if (faqsRecyclerView != null)
				{
					i = 2131362984
					val viewById = ViewBindings.findChildViewById<View>(view, i)
					if (viewById != null)
					{
						// With both views present the binding is returned; a missing toolbar falls
						// through with i still set to the toolbar lookup's id.
						val toolbarBinding = ToolbarBinding.bind(viewById)
						return FaqsBinding(view as ConstraintLayout, faqsRecyclerView, toolbarBinding)
					}
				}
				val resourceName = view.resources.getResourceName(i)
				throw java.lang.NullPointerException(Logger2 + resourceName)
			}
			else ->
			{
				val context = this.activity as ManualPassportDetailsActivity
				// Face capture is started without finishing the manual passport screen, so it
				// stays below on the back stack.
				context.startActivity(Intent(context, IntroFaceCaptureActivity::class.java))
				// Unit is returned so every branch yields a non-null Any.
				return Unit
			}
		}
	}
}
