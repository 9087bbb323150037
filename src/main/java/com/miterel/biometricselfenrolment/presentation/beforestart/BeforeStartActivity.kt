/*
 * Shows a modal notice built from a runtime-decoded prefix and a localized message. Tapping
 * confirm first delivers a result bundle that marks consent as accepted with error code 0, then
 * passes the same click to a dispatcher.
 */
package com.miterel.biometricselfenrolment.presentation.beforestart

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.miterel.biometricselfenrolment.R
import app.databinding.ConfirmDialogBinding
import app.enrollment.ui.BaseEnrollmentActivity
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import app.strings.H_2

@ScreenStyle(ScreenStyleType.MODAL)
class BeforeStartActivity : BaseEnrollmentActivity() {
    /**
     * The binding is inflated lazily on its first use in onCreate, so setContentView and every
     * later view lookup share one view tree.
     */
    private val binding: ConfirmDialogBinding by lazy { ConfirmDialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        configureBaseLayout(
            applyBottomInset = true,
            toolbar = binding.header.toolbar
        )

        val message = getString(R.string.before_start_message)
        // The decoded prefix is placed directly before the localized text, with no separator added
        // here.
        binding.messageText.text = H_2.d(426480466) + message
        binding.confirmButton.setOnClickListener {
            // The result is delivered before the click is dispatched, so it is already set when
            // the dispatcher moves on.
            deliverResult(
                0,
                buildResultBundle(
                    consentAccepted = true,
                    consentErrorCode = 0
                )
            )
            // The confirmed notice leads on to the terms (the dispatcher's case 0).
            app.enrollment.ui.ClickDispatcher(this, 0).onClick(it)
        }
    }
}
