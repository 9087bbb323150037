/*
 * Takes an email address, submits it through the view model and reacts to each calibration state
 * that the returned flow emits. A progress state shows the spinner, a completed state opens the
 * retry destination, and a starting state locks the input and tries to launch the calibration
 * scan. Launching the scan needs a runtime permission: startCalibrationScan requests it with code
 * 3000, shows a rationale, or sets the scan screen's shared target type and starts it. The
 * permission result calls startCalibrationScan again on a grant; on a denial it clears the
 * submitting flag and re-enables the input.
 */
package com.miterel.biometricselfenrolment.presentation.calibrationemail

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.hilt.CalibrationEmailViewModel
import app.hilt.CalibrationRetryDestination
import app.hilt.HiltActivityBase
import com.telvenor.aaprintscannercalibration.CalibrationView
import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity
import app.databinding.ProgressFormBinding
import kotlinx.coroutines.launch
import app.util.ActivityNavigator
import state.CalibrationState
import app.strings.H_2

class CalibrationEmailActivity : HiltActivityBase() {

    val binding: ProgressFormBinding by lazy { ProgressFormBinding.inflate(layoutInflater) }
    val viewModel: CalibrationEmailViewModel by viewModels()

    override fun configure() {
        configureToolbar()
    }

    fun startCalibrationScan() {
        // The same decoded permission name is used for the check and for the request.
        val permission = H_2.d(340240684)
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Android returns false here both before the first request and after a permanent
            // denial. In the second case the system dialog is not shown, and the result arrives as
            // a denial.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), 3000)
            } else {
                showPermissionRationale()
            }
            // Without the permission, the scan is not started on this call. It starts from the
            // permission result once the permission is granted.
            return
        }

        val intent = Intent(this, ScanCalibrationActivity::class.java)
        // The scan screen reads its target type from this shared field.
        ScanCalibrationActivity.targetType = CalibrationView.InitParams.TargetType.Target
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored. 3000 must match the code passed to
        // requestPermissions above.
        if (requestCode != 3000) return
        // An empty grantResults array, as when the request is interrupted, goes to the denial
        // branch.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCalibrationScan()
        } else {
            // This undoes the lock set in the Starting branch, so the user can edit the email and
            // submit again.
            viewModel.isSubmitting = false
            binding.inputLayout.setEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        configureBaseLayout(
            applyBottomInset = true,
            toolbar = binding.header.toolbar
        )

        binding.actionButton.setOnClickListener {
            val email = binding.inputLayout.editText?.text.toString()
            // Each tap launches a new collection in the activity's lifecycle scope, which is
            // cancelled when the activity is destroyed.
            lifecycleScope.launch { submitEmail(email) }
        }
    }

    /** Sends [email] and follows its states: progress, the retry screen, or the scan. */
    suspend fun submitEmail(email: String) {
        // collect suspends until the flow completes and handles each emitted state in order.
        viewModel.submitEmail(email).collect { state ->
            when (state) {
                is CalibrationState.InProgress -> {
                    applyState(state)
                    viewModel.isSubmitting = false
                }
                is CalibrationState.Completed -> {
                    applyState(state)
                    viewModel.isSubmitting = false
                    ActivityNavigator.navigate(
                        this@CalibrationEmailActivity,
                        CalibrationRetryDestination()
                    )
                }
                is CalibrationState.Starting -> {
                    applyState(state)
                    // The flag and the disabled input stay in place while the permission is
                    // pending. They are cleared only by a denial in onRequestPermissionsResult.
                    viewModel.isSubmitting = true
                    binding.inputLayout.setEnabled(false)
                    startCalibrationScan()
                }
            }
        }
    }

    private fun applyState(state: CalibrationState) {
        // Only InProgress shows the progress bar. Completed and Starting both hide it and show the
        // action button again.
        when (state) {
            is CalibrationState.InProgress -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.actionButton.visibility = View.GONE
            }
            else -> {
                binding.progressBar.visibility = View.GONE
                binding.actionButton.visibility = View.VISIBLE
            }
        }
    }
}
