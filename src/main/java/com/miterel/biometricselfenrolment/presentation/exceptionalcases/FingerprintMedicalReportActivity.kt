/*
 * Lets the applicant choose a fingerprint exception type and attach a photo of a medical report.
 * The dropdown is filled from EnrollmentState.fingerprintErrors. The captured image arrives
 * through onActivityResult with request code 38 and is stored as Base64 in
 * EnrollmentState.deviceId. updateImage draws the empty or filled look from viewModel.status and
 * always re-evaluates the submit button. Submit needs both a non-empty exception type and a stored
 * image.
 */
package com.miterel.biometricselfenrolment.presentation.exceptionalcases

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatusWrapper
import app.databinding.FingerprintMedicalReportBinding
import app.locale2.BitmapUtils
import app.enrollment.ui2.MultiActionClickListener
import app.medicalreport.FingerprintItemClickListener
import app.medicalreport.FingerprintReportState
import app.medicalreport.InjectableActivityBaseAlt
import app.session3.EnrollmentState
import app.strings.NativeCore
import ui.ImageClickListener
import app.state.ContactUsState
import app.util3.CommonUtils
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

@ScreenStyle(ScreenStyleType.PUSH)
class FingerprintMedicalReportActivity: InjectableActivityBaseAlt() {
    val binding by lazy { FingerprintMedicalReportBinding.inflate(layoutInflater) }
    val viewModel by viewModels<FingerprintReportState>()
    @JvmField var applicantCaseStatus: ApplicantCaseStatusWrapper? = null

    override fun onBackAction() {
        navigateBack()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun updateSubmitButton() {
        // A null text compares as not true, so it counts as no exception type chosen.
        binding.submitButton.isEnabled = binding.exceptionType.text?.isNotEmpty() == true && EnrollmentState.deviceId != null
    }

    fun updateImage() {
        when(viewModel.status) {
            ContactUsState.Empty -> {
                binding.image.setImageDrawable(getDrawable(2131231260))
                binding.label.text = getString(2131952858)
            }
            ContactUsState.Filled -> {
                binding.image.setImageDrawable(getDrawable(2131231322))
                binding.label.text = NativeCore.d(2477415)
            }
        }
        // Every image redraw also re-checks submit, so a new capture can enable it without a
        // separate call.
        updateSubmitButton()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 38 && resultCode == RESULT_OK) {
            // Keep the captured report image as Base64 and mark the report as filled
            val bitmap = BitmapUtils.decodeBitmapWithExif(viewModel.label)
            val bitmapBase64 = BitmapUtils.bitmapToBase64(bitmap, 2)
            // Written before the status change and updateImage, so the submit check sees the
            // image.
            EnrollmentState.deviceId = bitmapBase64
            viewModel.status = ContactUsState.Filled
            updateImage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        updateImage()
        // The adapter is rebuilt on each resume from the names of fingerprintErrors; the !! throws
        // if that list has not been set before this screen resumes.
        binding.exceptionType.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, EnrollmentState.fingerprintErrors!!.flatMap { CommonUtils.singleton(it.name) }))
        binding.exceptionType.setOnItemClickListener(FingerprintItemClickListener(this))
        binding.image.setOnClickListener(ImageClickListener(this, 1))
        binding.submitButton.setOnClickListener(MultiActionClickListener(this, 2))
    }
}
