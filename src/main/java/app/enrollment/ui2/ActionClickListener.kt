/*
 * Turns a single click into one of six screen actions. actionType picks the branch, and target is
 * cast to the screen or dialog that branch expects, so a mismatched pair throws ClassCastException
 * only when the click happens. Most branches open another activity. The confirmation branch either
 * passes invoice data on or starts biometric capture, depending on the case status. The credential
 * branch reports a negative result to the checkout screen before dismissing. Every unmatched value
 * ends on the passport preview, which returns a result and finishes.
 */
package app.enrollment.ui2

import logging.Logger
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.checkout.ui.CardPaymentDetailsFragment
import com.zentero.mobile.connect.checkout.dialog.CheckoutCredentialListener
import com.zentero.mobile.connect.checkout.dialog.DeviceCredentialDialog
import com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity
import com.miterel.biometricselfenrolment.presentation.faqs.FAQsActivity
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity
import com.miterel.biometricselfenrolment.presentation.passportpreveiw.PassportPreviewActivity
import com.miterel.biometricselfenrolment.presentation.serviceenrollorquery.ServiceEnrollOrInqueryActivity
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity
import kotlinx.coroutines.launch

/** Click listener that runs one of several actions on [target], chosen by [actionType]. */
class ActionClickListener(val target: Any?, val actionType: Int) : View.OnClickListener {
    /**
     * The view argument is never used; every branch works only through target.
     */
    override fun onClick(view: View?) {
        when (actionType) {
            // ServiceListAdapter binds this type to the enroll row; after logging it opens visa
            // type selection.
            0 -> {
                (target as ServiceEnrollOrInqueryActivity).apply {
                    Logger.log(NativeCore.d(320618020))
                    startActivity(Intent(this, VisaTypeActivity::class.java))
                }
            }

            1 -> {
                (target as ConfirmationActivity).apply {
                    // The invoice is put into the shared EnrollmentState before
                    // InvoiceDetailsActivity starts, so the next screen can read it there; only
                    // the names and a true flag travel as extras.
                    if (viewModel.isPaymentRequired) {
                        EnrollmentState.invoice = viewModel.getInvoice()
                        val passportInfo = viewModel.getPassportInfo()
                        val intent = Intent(this, InvoiceDetailsActivity::class.java)
                        intent.putExtra(NativeCore.d(455259796), passportInfo.firstNames)
                        intent.putExtra(NativeCore.d(593226310), passportInfo.familyName)
                        intent.putExtra(NativeCore.d(846611696), true)
                        startActivity(intent)
                    } else {
                        // Normal and FaceCase launch submitFace(false) in lifecycleScope, which is
                        // cancelled if the activity is destroyed; AgeCase, FingersCase and
                        // FaceCaseAndFingersCase open the fingerprint scanner instead.
                        analytics.logEvent(NativeCore.d(397386816), null)
                        when (viewModel.resolveCaseStatus()) {
                            ApplicantCaseStatus.Normal -> {
                                lifecycleScope.launch { submitFace(false) }
                            }

                            ApplicantCaseStatus.AgeCase -> {
                                showFingerPrintScanner(false)
                            }

                            ApplicantCaseStatus.FaceCase -> {
                                lifecycleScope.launch { submitFace(false) }
                            }

                            ApplicantCaseStatus.FingersCase -> {
                                showFingerPrintScanner(false)
                            }

                            ApplicantCaseStatus.FaceCaseAndFingersCase -> {
                                showFingerPrintScanner(false)
                            }
                        }
                    }
                }
            }

            // The card payment fragment only forwards the click to whatever requireListener
            // returns.
            2 -> {
                (target as CardPaymentDetailsFragment).apply {
                    requireListener().onActionClicked()
                }
            }

            3 -> {
                (target as DeviceCredentialDialog).apply {
                    // credentialListener is read once, so the null check and the casts use the same value. dismiss
                    // runs whether or not it is null.
                    val listener = credentialListener
                    // The listener must be a CheckoutCredentialListener whose screen is a
                    // PaymentCheckoutActivity; otherwise a cast throws and dismiss is never
                    // reached.
                    if (listener != null) ((listener as CheckoutCredentialListener).screenHolder.screen as PaymentCheckoutActivity).onConfirmationResult(false)
                    dismiss()
                }
            }

            4 -> {
                (target as InfoActivity).apply {
                    startActivity(Intent(this, FAQsActivity::class.java))
                }
            }

            else -> (target as PassportPreviewActivity).apply {
                // Reached for any actionType other than 0 to 4, negative values included; the
                // caller gets result code 300 with a true boolean extra once this activity
                // finishes.
                setResult(
                    300, Intent().putExtra(NativeCore.d(1708596451), true)
                )
                finish()
            }
        }
    }
}
