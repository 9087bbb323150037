/*
 * Handles clicks for three unrelated screens, chosen by the kind number paired with the target: 0
 * hides the keyboard from a visa form fragment, 1 dismisses a device help dialog, and any other
 * value runs required-field validation on the invoice details activity. The target is cast to the
 * type its kind expects, so a mismatched pair throws ClassCastException on click. A card payment
 * starts only when every check passes.
 */
package app.form

import android.view.View
import app.util.ActivityNavigator
import com.ralnevio.documentreader.api.BleDeviceHelpDialog
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity

class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: hide the keyboard, 1: close the dialog, otherwise: validate the invoice form
        when (kind) {
            // If the fragment is no longer attached, its context is null and the click does
            // nothing.
            0 -> (target as VisaFormFragment).context?.let { ActivityNavigator.hideKeyboard(it, v) }
            1 -> (target as BleDeviceHelpDialog).dismiss()
            else -> {
                val activity = target as InvoiceDetailsActivity
                // Errors from an earlier attempt are cleared first, so only fields that fail this
                // time are marked; the customer id and country errors are cleared here but not
                // checked below.
                activity.binding.firstNameLayout.error = null
                activity.binding.lastNameLayout.error = null
                activity.binding.sessionLayout.error = null
                activity.binding.referenceLayout.error = null
                activity.binding.phoneLayout.error = null
                activity.binding.customerIdLayout.error = null
                activity.binding.countrySelector.error = null
                activity.binding.emailLayout.error = null
                // Every check below runs even after one fails, so all missing fields are flagged
                // in a single click.
                var valid = true
                val qatarCardName = activity.binding.firstNameInput.text?.toString()?.trim()

                // The text is trimmed before the check, so input of only spaces counts as empty.
                if (qatarCardName.isNullOrEmpty()) {
                    activity.binding.firstNameLayout.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                val qatarCardNumber = activity.binding.lastNameInput.text?.toString()?.trim()

                if (qatarCardNumber.isNullOrBlank()) {
                    activity.binding.lastNameLayout.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                val qatarIdExpiryDate = activity.binding.sessionInput.text.toString().trim()
                if (qatarIdExpiryDate.isBlank()) {
                    activity.binding.sessionLayout.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                val qatarIdNumber = activity.binding.referenceInput.text?.toString()
                if (qatarIdNumber.isNullOrBlank()) {
                    activity.binding.referenceLayout.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }
                val qid = activity.binding.intlPhoneInput
                // The international phone field reports failure through the activity instead of a
                // layout error.
                if (!qid.isValid()) {
                    activity.updatePhoneValidity(false)
                    valid = false
                }

                val mobileNumber = activity.binding.phoneInput.text?.toString()
                if (mobileNumber.isNullOrBlank()) {
                    activity.binding.phoneLayout.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                val emailId = activity.binding.emailInput.text?.toString()
                if (emailId.isNullOrBlank()) {
                    activity.binding.emailLayout.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                if (valid) {
                    activity.initCardPayment()
                }
            }
        }
    }
}
