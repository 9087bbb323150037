/*
 * Shows the scanner's calibration view once a license check passes. onCreate logs the calibration
 * data status and then checks the license. An Invalid license is voided and then, like a Missing
 * one, sends the user to CalibrationLicenseActivity for a result. Any other status builds a
 * CalibrationView using the companion's targetType. onActivityResult repeats the same check after
 * an OK result, so the license screen can reopen until a usable license is found. The lifecycle
 * callbacks forward to calibrationView only once it exists.
 */
package com.miterel.biometricselfenrolment.presentation.scancalibration

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.databinding.BaseActionBarBinding
import app.enrolment.actions.CalibrationCallback2
import app.enrolment.actions.HiltScanCalibrationActivity
import app.enrolment.actions.ScanCalibrationViewModel
import app.strings.NativeCore
import com.telvenor.aaprintscanner.ActivityHandler
import com.telvenor.aaprintscannercalibration.CalibrationView
import logging.Logger

class ScanCalibrationActivity : HiltScanCalibrationActivity() {
    private val binding: BaseActionBarBinding by lazy {
        BaseActionBarBinding.inflate(layoutInflater)
    }
    var calibrationView: CalibrationView? = null

    companion object {
        /**
         * This is shared by every instance, so it must be set before onCreate for the new
         * CalibrationView to use it.
         */
        var targetType = CalibrationView.InitParams.TargetType.Target
    }
    val viewModel by viewModels<ScanCalibrationViewModel>()
    /**
     * This must match the check in onActivityResult, or the returning license result is treated as
     * a failure.
     */
    private val requestCode = 47

    override fun navigateBack() {
        navigateTo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cd = ActivityHandler.checkCalibrationData(this)
        // The log line joins a NativeCore string with the name of the calibration data status.
        Logger.log("${NativeCore.d(643976559)}${cd.name}")

        val license = ActivityHandler.checkLicense(this, NativeCore.d(51915935))
        when (license) {
            ActivityHandler.LicenseData.Status.Invalid -> { //license is invalid proceed to update
                // The license is voided first, so the license screen starts from a missing license
                // instead of the invalid one.
                ActivityHandler.voidLicense(this)
                launchLicenseActivity()
            }
            ActivityHandler.LicenseData.Status.Missing -> launchLicenseActivity()

            else ->{
                val initParams = CalibrationView.InitParams()
                initParams.targetType = targetType
                calibrationView =
                    CalibrationView(this, initParams, CalibrationCallback2(this, 0))

                // The content view is set only on this branch, so while the license screen is open
                // this activity shows no layout of its own.
                setContentView(calibrationView as View)
            }
        }
    }

    fun launchLicenseActivity() {
        val intent = Intent(this, CalibrationLicenseActivity::class.java)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)

        // Any other request code, or any result except RESULT_OK, skips the check and reaches the
        // throw below.
        if(reqCode == requestCode && resultCode == RESULT_OK){
            val licence = ActivityHandler.checkLicense(this, NativeCore.d(1878591362))

            when (licence) {
                ActivityHandler.LicenseData.Status.Invalid -> { //licence is invalid proceed to update
                    ActivityHandler.voidLicense(this)
                    launchLicenseActivity()
                }
                ActivityHandler.LicenseData.Status.Missing -> launchLicenseActivity()

                else -> {
                    val initParams = CalibrationView.InitParams()
                    initParams.targetType = targetType
                    calibrationView =
                        CalibrationView(
                            this,
                            initParams,
                            CalibrationCallback2(this, 0)
                        )

                    setContentView(calibrationView as View)
                }
            }
        }else{
            throw Exception(NativeCore.d(601498668))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // calibrationView stays null whenever the license path was taken, so the safe call avoids
        // calling into a view that was never created.
        calibrationView?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The scanner view is resumed only after the activity itself has resumed.
        calibrationView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        calibrationView?.onPause()
    }
}
