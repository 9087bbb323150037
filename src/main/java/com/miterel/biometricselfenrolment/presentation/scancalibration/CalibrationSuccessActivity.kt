/*
 * Shows one action button after calibration. Both the button and back navigation lead to
 * navigateTo() from the base activity, and the layout is inflated lazily on its first use in
 * onCreate.
 */
package com.miterel.biometricselfenrolment.presentation.scancalibration

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.databinding.ActionButtonBinding
import app.enrolment.actions.HiltCalibrationSuccessActivity

class CalibrationSuccessActivity : HiltCalibrationSuccessActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val binding by lazy {
        ActionButtonBinding.inflate(layoutInflater)
    }

    /**
     * Back navigation and the button share this path, so both end at the same destination.
     */
    override fun navigateBack() {
        navigateTo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        binding.button.setOnClickListener { navigateBack() }
    }
}
