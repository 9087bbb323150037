/*
 * Lets the applicant attach a photo of a face medical report and submit it. onResume wires the
 * image tap to ClickHandler and the submit button to CaseClickListener. A result with request code
 * 38 decodes the picture at viewModel.label and stores it as Base64 in the shared
 * EnrollmentState.referenceNumber. It then flips viewModel.status to Filled and redraws. The empty
 * or filled look follows the view model status, while the submit button follows the global
 * referenceNumber, so the two are kept in step only by the order of steps in onActivityResult.
 */
package com.miterel.biometricselfenrolment.presentation.exceptionalcases

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity
import app.fenvoza.attachments.CaseClickListener
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatusWrapper
import app.databinding.FaceMedicalReportBinding
import app.enrollment.ClickHandler
import app.locale2.BitmapUtils
import app.medicalreport.FaceReportState
import app.medicalreport.InjectableActivityBase
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.state.ContactUsState
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

@ScreenStyle(ScreenStyleType.PUSH)
class FaceMedicalReportActivity: InjectableActivityBase() {
    /**
     * Lazy, so the layout is inflated on first access, normally the setContentView call in
     * onCreate.
     */
    val binding by lazy { FaceMedicalReportBinding.inflate(layoutInflater) }
    val viewModel by viewModels<FaceReportState>()
    @JvmField var applicantCaseStatus: ApplicantCaseStatusWrapper? = null

    override fun onBackAction() {
        navigateBack()
    }


    fun updateUi() {
        when (viewModel.status) {
            ContactUsState.Empty -> {
                binding.image.setImageDrawable(getDrawable(2131231260))
                binding.label.text = getString(2131952858)
            }
            ContactUsState.Filled -> {
                binding.image.setImageDrawable(getDrawable(2131231322))
                binding.label.text = NativeCore.d(1643072996)
            }
        }
        // This checks the stored image, not the status, so an image left in EnrollmentState by an
        // earlier visit enables submit even while the Empty look is shown.
        binding.submitButton.isEnabled = EnrollmentState.referenceNumber != null
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled capture, leaves both the stored image and the
        // status untouched.
        if (requestCode == 38 && resultCode == RESULT_OK) {
            // Keep the captured report image as Base64 and mark the report as filled
            val bitmap = BitmapUtils.decodeBitmapWithExif(viewModel.label)
            val bitmapBase64 = BitmapUtils.bitmapToBase64(bitmap, 2)
            // Stored before updateUi runs, so the submit check in updateUi already sees the new
            // image.
            EnrollmentState.referenceNumber = bitmapBase64
            viewModel.status = ContactUsState.Filled
            updateUi()
        }
    }

    /** Asks for the camera permission that ClickHandler checks before taking the photo. */
    fun requestPermission() {
        // The request code 38 is the same value onActivityResult matches for the capture result;
        // the permission answer itself is not handled in this class.
        ActivityCompat.requestPermissions(this, arrayOf(NativeCore.decode(737830938)), 38)
    }

    /** Opens the contact form on the given help category and subcategory. */
    fun openHelp(categoryId: Int, subCategoryId: Int) {
        val intent = Intent(this, ContactUsFormActivity::class.java)
        // The contact form receives a boolean flag set to true plus the category and subcategory
        // ids as extras.
        intent.putExtra(NativeCore.decode(279808627), true)
        intent.putExtra(NativeCore.decode(608675233), categoryId)
        intent.putExtra(NativeCore.decode(1970626359), subCategoryId)
        startActivity(intent)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Title, image state and listeners are reapplied on every resume, so returning from the
        // camera or the contact form redraws from current state.
        binding.title.text = getString(2131952859)
        updateUi()
        binding.image.setOnClickListener(ClickHandler(this, 4))

        binding.submitButton.setOnClickListener(CaseClickListener(this, 1))
    }

}
