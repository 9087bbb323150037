/*
 * Shows the calibration intro screen on top of CalibrationBaseActivity. onCreate lays it out edge
 * to edge, styles the toolbar and makes its single button act as back, while finishWithAnimation
 * goes to finishScreen.
 */
package com.miterel.biometricselfenrolment.presentation.introcalibration

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.databinding.IntroCalibrationBinding
import app.ui.base.CalibrationBaseActivity

class IntroCalibrationActivity : CalibrationBaseActivity() {
    override fun finishWithAnimation() = finishScreen()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Lazily inflated; setContentView is its first use.
     */
    private val binding: IntroCalibrationBinding by lazy { IntroCalibrationBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        applyScreenStyle(
            hotEnablePamRecovery = true,
            toolbar = binding.toolbarLayout.toolbar,
        )

        binding.button.setOnClickListener {
            onBackPressed()
        }
    }
}
