/*
 * Routes clicks from several enrollment, help and form screens through one View.OnClickListener.
 * Each instance holds a target object and an actionId, and onClick casts the target to the screen
 * type that id expects before acting on it. Ids 0 to 5 cover six actions: starting the email-info
 * step, opening an attachment picker or a confirmation dialog, picking a date no later than
 * yesterday, toggling password masking, taking or finishing a medical-report photo, and validating
 * a contact form. Every other id shows a passport expiry picker. Each action runs on the calling
 * thread except the contact form submission, which is launched on the activity's lifecycleScope.
 */
package app.enrollment

import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.enrolment.actions.FinishAction
import app.enrollment2.EnrollmentFlow
import app.enrollment.ui3.ViewBindingFactory
import app.form.DateObtainedSetter
import app.form.DateSetListener
import app.form.VisaFormFragment
import app.format.GenderFormatter
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import app.helpsupport.SubmitContactFormTask
import app.util.KeyboardUtils
import com.miterel.biometricselfenrolment.R
import app.relay.AesGcmSivParametersAdapter
import app.state.ContactUsState
import app.strings.NativeCore
import app.fenvoza.attachments.AttachmentsFragment
import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FaceMedicalReportActivity
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity
import app.fenvoza.attachments.DialogClickListener
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.util.Calendar
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The actionId must match the runtime type of target: 0 expects TermsPrivacyActivity, 1
 * AttachmentsFragment, 2 VisaFormFragment, 3 TextInputLayout, 4 FaceMedicalReportActivity, 5
 * ContactUsFormActivity, and anything else PassportDetailsActivity. A mismatched pair fails with
 * ClassCastException on the first click, not at construction.
 */
class ClickHandler(
    val target: Any,
    val actionId: Int) : android.view.View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                val activity = target as TermsPrivacyActivity
                activity.getEventTracker().trackEvent(NativeCore.decode(652218635), null)
                val flow = EnrollmentFlow.NormalEnrollmentFlow
                val intent = Intent(activity, EmailInfoActivity::class.java)
                // The flow id is handed over through a static field on EmailInfoActivity rather
                // than an intent extra, and it is written before startActivity so it is already
                // set when the launch begins.
                EmailInfoActivity.enrollmentFlow = flow.getId()
                activity.startActivity(intent)
            }
            1 -> {
                val fragment = target as AttachmentsFragment
                // Only an Empty status opens the picker directly, with the value 5. Any other
                // status first shows a confirmation dialog, and ViewBindingFactory runs only from
                // that dialog's callback.
                if (fragment.sharedViewModel.statusFive == ContactUsState.Empty) {
                    fragment.launchPicker(5)
                } else {
                    fragment.showConfirmDialog { ViewBindingFactory(fragment, 1).invoke() }
                }
            }
            2 -> {
                val fragment = target as VisaFormFragment
                val dateSetter = DateObtainedSetter(fragment)
                // The same Calendar seeds the dialog with today's year, month and day (fields 1, 2
                // and 5 are YEAR, MONTH and DAY_OF_MONTH) and is then reused for the maximum date.
                val instance = Calendar.getInstance()
                val datePickerDialog = DatePickerDialog(
                    fragment.requireContext(),
                    DateSetListener(dateSetter, 0),
                    instance.get(1),
                    instance.get(2),
                    instance.get(5)
                )
                // Field 6 is DAY_OF_YEAR, so stepping back one day caps the picker at yesterday at
                // the current time of day. On the first day of a year the cap rolls back to the
                // last day of the previous year.
                instance.add(6, -1)
                datePickerDialog.getDatePicker().setMaxDate(instance.getTimeInMillis())
                datePickerDialog.show()
            }
            3 -> {
                val toggle = target as TextInputLayout
                val field = toggle.editText
                if (field != null) {
                    // The cursor position is captured before the masking swap and put back
                    // afterwards. getSelectionEnd returns -1 when the field has no selection, and
                    // the later check then skips restoring it.
                    val selectionEnd = field.getSelectionEnd()
                    val editText = toggle.editText
                    // A masked field becomes plain text, and any other state, including no
                    // transformation at all, becomes masked, so each click flips between the two.
                    if (editText != null && editText.getTransformationMethod() is PasswordTransformationMethod) {
                        field.setTransformationMethod(null)
                    } else {
                        field.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (selectionEnd >= 0) {
                        field.setSelection(selectionEnd)
                    }
                    toggle.refreshEndIconDrawableState()
                }
            }
            4 -> {
                val activity = target as FaceMedicalReportActivity
                // Only Empty and Filled are handled; any other status throws
                // NoWhenBranchMatchedException.
                when (activity.viewModel.status) {
                    ContactUsState.Empty -> {
                        try {
                            // Without the permission it is requested and no
                            // photo is taken on this click.
                            if (activity.checkSelfPermission(NativeCore.decode(737830938)) == PackageManager.PERMISSION_GRANTED) {
                                val takePictureIntent = Intent(NativeCore.decode(2071828285))
                                // If no app can handle the capture intent, the click does nothing
                                // and no file is created.
                                if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                                    val picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
                                    // The temp file is created before the camera starts. Its
                                    // absolute path is kept in viewModel.label so it outlives this
                                    // method, and the file itself is passed to the camera as a
                                    // FileProvider content URI in an intent extra.
                                    val photoFile = File.createTempFile(
                                        NativeCore.decode(1064937074),
                                        NativeCore.decode(489806978),
                                        picturesDir
                                    )
                                    activity.viewModel.label = photoFile.getAbsolutePath()
                                    val uri = FileProvider.getUriForFile(activity, NativeCore.decode(2109389896), photoFile)
                                    takePictureIntent.putExtra(NativeCore.decode(263012837), uri)
                                    // Request code 38 identifies this capture when its result
                                    // comes back to the activity.
                                    activity.startActivityForResult(takePictureIntent, 38)
                                }
                            } else {
                                activity.requestPermission()
                            }
                        } catch (e: Exception) {
                            // Any failure in this branch is logged, and the scan help for the
                            // medical report subcategory opens instead. Examples are a missing
                            // external pictures directory hitting the !! or a failing temp file
                            // creation.
                            e.printStackTrace()
                            activity.openHelp(HelpCategory.SCAN.getId(), HelpSubCategory.MEDICAL_REPORT.getId())
                        }
                    }
                    ContactUsState.Filled -> {
                        // With a photo already present, the click asks for confirmation, and only
                        // the positive button runs FinishAction. Dismissing the dialog leaves
                        // everything unchanged.
                        val finishAction = FinishAction(activity, 2)
                        val builder = AlertDialog.Builder(activity)
                        val message = activity.getString(2131952230)
                        builder.setMessage(message)
                        builder.setPositiveButton(2131952227, DialogClickListener(finishAction))
                        builder.setNegativeButton(null, null)
                        builder.create().show()
                    }
                    else -> throw kotlin.NoWhenBranchMatchedException()
                }
            }
            5 -> {
                val activity = target as ContactUsFormActivity
                // All ten fields lose their previous errors first. Because each check below stops
                // at the first failing field, a click leaves at most one field showing an error.
                activity.binding.timeLocation.setError(null)
                activity.binding.tfCountry.setError(null)
                activity.binding.tfEmail.setError(null)
                activity.binding.cardIssueDetails.setError(null)
                activity.binding.embassy.setError(null)
                activity.binding.btnResolve.setError(null)
                activity.binding.tfMobile.setError(null)
                activity.binding.timeDate.setError(null)
                activity.binding.textFieldSubCategory.setError(null)
                activity.binding.tfCategory.setError(null)
                // Checks run in a fixed order, so an empty timeLocation is reported alone even
                // when the email or other fields are also wrong.
                if (activity.binding.timeLocation.getEditText()!!.getText().trim().length == 0) {
                    activity.binding.timeLocation.setError(activity.getString(2131952440))
                } else {
                    // An empty email and a malformed one both fall through to the single email
                    // error at the end of this branch. The address is read through textOf for the
                    // pattern check.
                    if (activity.binding.tfEmail.getEditText()!!.getText().trim().length != 0) {
                        val email = AesGcmSivParametersAdapter.textOf(activity.binding.tfEmail)
                        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            // Once the email passes, an empty cardIssueDetails or one that
                            // GenderFormatter.isValid rejects falls through to the same card
                            // error, set just after this block.
                            if (activity.binding.cardIssueDetails.getEditText()!!.getText().trim().length != 0) {
                                val reference = activity.binding.cardIssueDetails.getEditText()!!.getText().toString()
                                if (GenderFormatter.isValid(reference)) {
                                    if (activity.binding.tfCountry.getEditText()!!.getText().trim().length == 0) {
                                        activity.binding.tfCountry.setError(activity.getString(2131952440))
                                        return
                                    }
                                    if (activity.binding.embassy.getEditText()!!.getText().trim().length == 0) {
                                        activity.binding.embassy.setError(activity.getString(2131952440))
                                        return
                                    }
                                    if (activity.binding.timeDate.getEditText()!!.getText().trim().length == 0) {
                                        activity.binding.timeDate.setError(activity.getString(2131952440))
                                        return
                                    }
                                    if (activity.binding.textFieldSubCategory.getEditText()!!.getText().trim().length == 0) {
                                        activity.binding.textFieldSubCategory.setError(activity.getString(2131952440))
                                        return
                                    }
                                    if (activity.binding.tfCategory.getEditText()!!.getText().trim().length == 0) {
                                        activity.binding.tfCategory.setError(activity.getString(2131952440))
                                        return
                                    }
                                    // The optional field is only checked while it is shown.
                                    if (activity.binding.tfMobile.getVisibility() == View.VISIBLE) {
                                        val optionalText = activity.binding.tfMobile.getEditText()!!.getText().trim()
                                        // A mismatch is reported only when the trimmed text is
                                        // non-empty, so a blank mobile field always passes. Any
                                        // non-empty text must match the whole pattern.
                                        if (!Pattern.compile(NativeCore.decode(1884156204)).matcher(optionalText).matches()) {
                                            if (activity.binding.tfMobile.getEditText()!!.getText().trim().length > 0) {
                                                activity.binding.tfMobile.setError(activity.getString(2131952705))
                                                return
                                            }
                                        }
                                    }
                                    // btnResolve is read as a text field here and must hold at
                                    // least one non-blank character.
                                    if (activity.binding.btnResolve.getEditText()!!.getText().trim().length == 0) {
                                        activity.binding.btnResolve.setError(activity.getString(2131952440))
                                        return
                                    }
                                    // This counts untrimmed text: 501 characters show the
                                    // too-long error.
                                    if (activity.binding.btnResolve.getEditText()!!.getText().length > 500) {
                                        activity.binding.btnResolve.setError(activity.getString(R.string.error_details_too_long))
                                        return
                                    }
                                    // Submission happens only after every check passes. It runs on
                                    // the activity's lifecycleScope, so it is cancelled if the
                                    // activity is destroyed, and the click handler returns at
                                    // once.
                                    activity.lifecycleScope.launch(block = SubmitContactFormTask(activity, null) as suspend CoroutineScope.() -> Unit)
                                    return
                                }
                            }
                            activity.binding.cardIssueDetails.setError(activity.getString(2131953240))
                            return
                        }
                    }
                    activity.binding.tfEmail.setError(activity.getString(2131952288))
                }
            }
            else -> {
                // Any actionId outside 0 to 5 lands here. view!! throws if the click delivered no
                // view, and the expiry picker is skipped while it is null.
                val activity = target as PassportDetailsActivity
                KeyboardUtils.hideKeyboard(activity, view!!)
                activity.expiryDatePicker?.show()
            }
        }
    }
}
