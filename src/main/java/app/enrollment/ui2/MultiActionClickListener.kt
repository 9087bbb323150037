/*
 * Dispatches clicks for several enrolment screens by actionType, casting target to the activity
 * that branch needs, so a mismatched pair fails with ClassCastException. The branches range from
 * plain navigation to email validation, updates to the shared EnrollmentState before hand capture,
 * hiding the keyboard and an NFC check on the passport preview. ServiceListAdapter uses type 0
 * here for the inquiry row and ActionClickListener's type 0 for the enroll row.
 */
package app.enrollment.ui2

import logging.Logger
import app.util.KeyboardUtils
import android.content.Intent
import android.util.Patterns
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui2.ActivityAction
import app.ui2.BaseActivity
import app.strings.NativeCore
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import app.nfc.isNfcAvailableAndEnabled
import app.session3.EnrollmentState
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus
import com.miterel.biometricselfenrolment.presentation.calibrationemail.CalibrationEmailActivity
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FingerprintMedicalReportActivity
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalhandcapture.IntroExceptionalHandCaptureActivity
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity
import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity
import com.miterel.biometricselfenrolment.presentation.intronfc.IntroNfcActivity
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.passportpreveiw.PassportPreviewActivity
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity
import com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestActivity
import com.miterel.biometricselfenrolment.presentation.serviceenrollorquery.ServiceEnrollOrInqueryActivity
import kotlinx.coroutines.launch
import ui.showGeneralInfo

/** Click listener that runs one of several screen actions, chosen by [actionType]. */
class MultiActionClickListener(val target: BaseActivity?, val actionType: Int) : View.OnClickListener {
    /**
     * Only type 5 reads view, and it requires it to be non-null.
     */
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                (target as ServiceEnrollOrInqueryActivity).apply {
                    Logger.log(NativeCore.d(1072876024), *arrayOf<Any?>())
                    startActivity(Intent(this, EnrollmentInquiryActivity::class.java))
                }
            }

            1 -> {
                (target as CalibrationEmailActivity).apply {
                    val email = binding.inputLayout.editText!!.text.trim().toString()
                    binding.inputLayout.error = null
                    if (binding.inputLayout.editText!!.text.trim()
                            .isNullOrEmpty()
                    )
                        binding.inputLayout.error = getString(R.string.label_error_email_field)
                    else if (!Patterns.EMAIL_ADDRESS.matcher(
                            binding.inputLayout.editText!!.text.trim().toString()
                        ).matches()
                    )
                        binding.inputLayout.error = getString(R.string.text_reenter_email_error)
                    else if (!viewModel.isSubmitting) {
                        // The return keeps startCalibrationScan below from also running on this
                        // click.
                        lifecycleScope.launch { submitEmail(email) }
                        return
                    }
                    // Only reached with no validation error when a submission is already running
                    if (binding.inputLayout.error == null) startCalibrationScan()
                }
            }

            2 -> {
                (target as FingerprintMedicalReportActivity).apply {
                    // FaceCase becomes FaceCaseAndFingersCase, and every other status, Normal and
                    // AgeCase included, becomes FingersCase; a null applicantCaseStatus throws
                    // through !!.
                    if (applicantCaseStatus!!.applicantCaseStatus == ApplicantCaseStatus.FaceCase)
                        applicantCaseStatus!!.applicantCaseStatus =
                            ApplicantCaseStatus.FaceCaseAndFingersCase
                    else applicantCaseStatus!!.applicantCaseStatus = ApplicantCaseStatus.FingersCase

                    val reportViewModel = viewModel
                    // A null fingerprintErrors list or no name match throws NullPointerException
                    // through !!, before the hand capture screen opens.
                    val reportName = binding.exceptionType.text.toString()
                    // The selected report has to match one of the known exception types
                    EnrollmentState.fingerprintException =
                        EnrollmentState.fingerprintErrors!!
                            .firstOrNull { it.name == reportName }!!
                    startActivity(Intent(this, IntroExceptionalHandCaptureActivity::class.java))
                }
            }

            3 -> {
                (target as InfoActivity).apply {
                    startActivity(Intent(this, SearchForRequestActivity::class.java))
                }
            }

            // Logs an analytics event, then opens LorveRixActivity.
            4 -> {
                (target as IntroLorveRixActivity).apply {
                    analytics.logEvent(
                        NativeCore.d(670703895), null
                    )
                    startActivity(
                        Intent(
                            this, LorveRixActivity::class.java
                        )
                    )
                }
            }

            // Only hides the keyboard for the clicked view; a null view throws through !!.
            5 -> (target as PassportDetailsActivity).apply {
                KeyboardUtils.hideKeyboard(this, view!!)
            }

            else -> (target as PassportPreviewActivity).apply {
                // Only a preview opened to edit (a rescan), not to review, goes through NFC. Every
                // other case opens details and finishes this screen, so Back skips the preview.
                if (viewModel.isEditing && !viewModel.isReviewing)
                    // With NFC missing or off, a help dialog in the scan/NFC help section is
                    // shown, and its button carries ActivityAction type 6. Otherwise
                    // IntroNfcActivity opens for a result with request code 301.
                    if (!this.isNfcAvailableAndEnabled()) showGeneralInfo(
                        description = getString(R.string.text_enable_nfc_reader_msg),
                        btnMsg = getString(R.string.action_ok),
                        titleResId = 2131952145,
                        categoryId = HelpCategory.SCAN.id,
                        sectionId = HelpSubCategory.NFC.id,
                        allowCancel = true,
                        actionClickListener = ActivityAction(this, 6)
                    )
                    else
                        startActivityForResult(
                            Intent(
                                this, IntroNfcActivity::class.java
                            ), 301
                        )
                else {
                    startActivity(Intent(this, PassportDetailsActivity::class.java))
                    finish()
                }
            }
        }
    }
}
