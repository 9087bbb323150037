/*
 * Validates the visa-type e-number field and the voucher-code field as the user types, choosing
 * the behaviour by kind. With kind 0, each finished edit checks the trimmed e-number, then shows
 * either the valid icon or the activity's error, and then refreshes the submit button. With any
 * other kind, any voucher error is cleared while typing, and submit is enabled only for non-blank
 * text. The target is cast to the activity that matches the kind, so a mismatched pair throws
 * ClassCastException.
 */
package visatype

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui2.BaseActivity
import app.format.GenderFormatter
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity
import com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecActivity

/**
 * Kind 0 serves the e-number field in VisaTypeActivity. Any other kind serves the voucher code in
 * PelmeTecActivity.
 */
internal class FieldTextWatcher(val target: BaseActivity, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> Unit
            else -> {
                val a = target as PelmeTecActivity
                if (a.binding.voucherCodeInputLayout.error != null) {
                    a.binding.voucherCodeInputLayout.error = null
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val a = target as VisaTypeActivity
                // Only the trimmed text is checked, so " AB1 " is validated as "AB1".
                val eNumberString = a.binding.eNumberInput.getText().toString().trim()
                a.onEnumberTextChanged()

                if (GenderFormatter.isValid(eNumberString)) {
                    a.binding.eNumberLayout.error = null
                    a.binding.eNumberValidIcon.visibility = View.VISIBLE
                } else {
                    a.showEnumberError()
                }
                // This runs after both branches, so the button always sees the error state that
                // was just set.
                a.updateSubmitButton()
            }
            else -> {
                val a = target as PelmeTecActivity
                // Null text or text that is only whitespace disables submit, so "   " gives false.
                a.binding.submitButton.isEnabled =
                    !(editable == null || editable.isBlank())
            }
        }
    }
}
