/*
 * Shows the introductory screen that comes before fingerprint capture. onCreate lays the screen
 * out edge to edge, reads an optional boolean extra from the launching intent into extraFlag,
 * styles the toolbar and starts the biometrics animation. The next button gets an
 * ActionClickListener built with this activity and code 6, and a tap on the description text
 * closes the screen.
 */
package com.miterel.biometricselfenrolment.presentation.introbiometricscapture

import android.os.Bundle
import android.text.Html
import androidx.activity.enableEdgeToEdge
import app.databinding.IntroBiometricsCaptureBinding
import app.di.activity.InjectableActivity
import app.enrollment.ActionClickListener
import app.strings.NativeCore
import app.ui2.BaseActivity
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity

@ScreenStyle(ScreenStyleType.PUSH)
class IntroBiometricsCaptureActivity : InjectableActivity() {
    override fun finishWithAnimation() = finishScreen()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Stays false unless the intent carries the decoded key set to true; a missing key, a false
     * value or absent extras all leave it false.
     */
    private var extraFlag = false

    /** The screen this intro leads to: the fingerprint capture. */
    val nextScreen: Class<*> = FingerPrintCaptureActivity::class.java
    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate, before
     * any view is touched.
     */
    val binding: IntroBiometricsCaptureBinding by lazy { IntroBiometricsCaptureBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        val extras = intent?.extras

        if (extras != null) {
            val enrolmentFlowKey = NativeCore.decode(2020828043)
            if (extras.containsKey(enrolmentFlowKey) && extras.getBoolean(enrolmentFlowKey)) {
                extraFlag = true
            }
        }

        applyScreenStyle(
            hotEnablePamRecovery = true,
            toolbar = binding.toolbarLayout.toolbar,
        )

        binding.nextButton.setOnClickListener(ActionClickListener(this, 6))

        binding.animation.setAnimation(R.raw.biometrics)
        binding.animation.playAnimation()
        // Wraps the description text in HTML markup before rendering it
        binding.descriptionText.text = Html.fromHtml(
            NativeCore.decode(1735548619) + binding.descriptionText.text + NativeCore.decode(1990676470),
            Html.FROM_HTML_MODE_COMPACT,
        )

        binding.descriptionText.setOnClickListener {
            finish()
        }
    }
}
