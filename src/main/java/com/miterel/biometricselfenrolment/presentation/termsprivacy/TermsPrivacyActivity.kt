/*
 * Lets the user accept the terms and the privacy policy before going on. onCreate builds each of
 * two checkbox labels from a lead string, a separator and a highlighted string, and styles the
 * separator and highlighted part bold and blue. It then wires click listeners to both labels and
 * the agree button. onTermsCheckBoxClick keeps the agree button enabled only while both checkboxes
 * are checked.
 */
package com.miterel.biometricselfenrolment.presentation.termsprivacy

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import com.miterel.biometricselfenrolment.R
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import app.databinding.TermsPrivacyBinding
import app.documents.DocumentUrlProvider
import app.enrollment.ActionClickListener
import app.enrollment.ClickHandler
import app.enrollment.SwitchClickListener
import terms.EnrollmentBaseActivity
import wjyl.H_2

@ScreenStyle(ScreenStyleType.MODAL)
class TermsPrivacyActivity : EnrollmentBaseActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }
    private val binding by lazy { TermsPrivacyBinding.inflate(layoutInflater) }
    lateinit var helper: DocumentUrlProvider

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        setupToolbar(true, inflatedToolbar = binding.toolbar.bottomParentLayout)

        run {
            val strHead1 = getString(R.string.first_I_have)
            val strHighlighted1 = getString(R.string.first_terms)
            // Both labels share this separator; the span ends below add 1 for it, so the styled
            // range ends at the text's end only while the separator is one character long.
            val separator = H_2.d(2044666050)

            val fullStr1 = strHead1 + separator + strHighlighted1
            val spannableString1 = SpannableString(fullStr1).apply {
                // The range starts at strHead1.length, so it takes in the separator too: a 6-char
                // head and a 10-char highlighted part give a 17-char string and a span from 6 to
                // 17.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    strHead1.length,
                    strHighlighted1.length + strHead1.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Same range as the bold span, so the bold and blue text coincide;
                // EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge unstyled.
                setSpan(
                    ForegroundColorSpan(
                        getColor(R.color.buttonBlue)
                    ),
                    strHead1.length,
                    strHighlighted1.length + strHead1.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.ckboxTandCTV.apply {
                // The SPANNABLE buffer type keeps the spans attached to the text held by the view.
                setText(spannableString1, TextView.BufferType.SPANNABLE)
                // Tapping the terms label opens the terms and conditions (the listener's case 0).
                setOnClickListener(ActionClickListener(this@TermsPrivacyActivity, 0))
            }

            val strHead2 = getString(R.string.first_I_read)
            val strHighlighted2 = getString(R.string.second_terms)

            val fullStr2 = strHead2 + separator + strHighlighted2
            val spannableString2 = SpannableString(fullStr2).apply {
                // Ranges follow the first label's pattern, measured on strHead2 and
                // strHighlighted2.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    strHead2.length,
                    strHighlighted2.length + strHead2.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(
                        getColor(R.color.buttonBlue)
                    ),
                    strHead2.length,
                    strHighlighted2.length + strHead2.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.ckboxPrivacyPolicyTV.apply {
                setText(spannableString2, TextView.BufferType.SPANNABLE)
                setOnClickListener(SwitchClickListener(this@TermsPrivacyActivity, 0))
            }
        }
        binding.btnAgree.setOnClickListener(ClickHandler(this, 0))
    }
    /**
     * Handle checkboxes state
     */
    fun onTermsCheckBoxClick(v: View) {
        // Views that are not a CheckBox are ignored. Otherwise the agree button is enabled only
        // while both document checkboxes are checked.
        if (v is CheckBox) {
            // The state is read from both checkboxes by id each time, not from v; nothing in
            // onCreate sets the button's enabled state, so it stays as the layout defines it until
            // the first checkbox click.
            binding.btnAgree.isEnabled = findViewById<CheckBox>(R.id.ckboxTandC).isChecked &&
                findViewById<CheckBox>(R.id.ckboxPrivacyPolicy).isChecked
        }
    }
}
