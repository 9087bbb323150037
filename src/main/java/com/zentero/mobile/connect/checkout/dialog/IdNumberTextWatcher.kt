package com.zentero.mobile.connect.checkout.dialog

import android.text.Editable
import android.text.TextWatcher
import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity

/**
 * The enrolment inquiry's identification number field (kind 1): each edit is kept in the view
 * model as the number the inquiry sends.
 */
class IdNumberTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        (target as EnrollmentInquiryActivity).viewModel.identityType = s?.toString().orEmpty()
    }

    override fun afterTextChanged(s: Editable?) {}
}
