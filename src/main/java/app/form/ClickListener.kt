package app.form

import android.view.View
import app.util.ActivityNavigator
import com.ralnevio.documentreader.api.c_2
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity

/**
 * kind selects both the action and the type target must have; a mismatched pair fails with
 * ClassCastException.
 */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: hide the keyboard, 1: close the dialog, otherwise: validate the invoice form
        when (kind) {
            0 -> (target as VisaFormFragment).context?.let { ActivityNavigator.hideKeyboard(it, v) }
            1 -> (target as c_2).dismiss()
            else -> {
                val activity = target as InvoiceDetailsActivity
                // Every error message is cleared first, so only fields that fail this click show
                // an error.
                activity.binding.t.error = null
                activity.binding.u.error = null
                activity.binding.s.error = null
                activity.binding.r.error = null
                activity.binding.o.error = null
                activity.binding.p.error = null
                activity.binding.q.error = null
                activity.binding.v.error = null
                // All checks run even after one fails, so every missing field is flagged in the
                // same click.
                var valid = true
                val qatarCardName = activity.binding.h.text?.toString()?.trim()

                if (qatarCardName.isNullOrEmpty()) {
                    activity.binding.t.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                val qatarCardNumber = activity.binding.i.text?.toString()?.trim()

                if (qatarCardNumber.isNullOrBlank()) {
                    activity.binding.u.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                val qatarIdExpiryDate = activity.binding.b.text.trim()
                if (qatarIdExpiryDate.isBlank()) {
                    activity.binding.s.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                val qatarIdNumber = activity.binding.g.text?.toString()
                if (qatarIdNumber.isNullOrBlank()) {
                    activity.binding.r.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }
                val qid = activity.binding.m
                // This field has no error text; a failure is shown through the scan state instead.
                if (!qid.isValid()) {
                    activity.updateScanState(false)
                    valid = false
                }

                val mobileNumber = activity.binding.d.text?.toString()
                if (mobileNumber.isNullOrBlank()) {
                    activity.binding.o.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                val emailId = activity.binding.j.text?.toString()
                if (emailId.isNullOrBlank()) {
                    activity.binding.v.error = activity.getString(R.string.msg_required_field)
                    valid = false
                }

                // Payment starts only when every check above passed.
                if (valid) {
                    activity.initCardPayment()
                }
            }
        }
    }
}
