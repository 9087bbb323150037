/*
 * Shows an animated intro for the exceptional hand scan and, when continue is tapped, starts
 * ExceptionalHandCaptureActivity for a result. On an OK result it Base64-encodes the image held in
 * this activity's HandCaptureViewModel into EnrollmentState.accessToken. It then opens
 * HostVisaFormActivity or ConfirmationActivity, depending on whether the embassy's entry for the
 * selected visa type enables the questionnaire.
 */
package com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalhandcapture

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity
import app.databinding.ActivityIntroExceptionalHandCaptureBinding
import handcapture.HandCaptureBaseActivity
import handcapture.HandCaptureViewModel
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.locale2.BitmapUtils

@ScreenStyle(ScreenStyleType.PUSH)
class IntroExceptionalHandCaptureActivity : HandCaptureBaseActivity() {

    private val viewModel: HandCaptureViewModel by viewModels()
    private val binding by lazy { ActivityIntroExceptionalHandCaptureBinding.inflate(layoutInflater) }

    override fun onBackAction() {
        navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request code moves the flow on; a cancelled capture
        // leaves the intro screen showing.
        if (requestCode == REQUEST_HAND_CAPTURE && resultCode == Activity.RESULT_OK){
            EnrollmentState.accessToken = BitmapUtils.bitmapToBase64(BitmapUtils.decodeBitmapWithExif(viewModel.capturedImage), 2)
            // Finds the embassy entry whose uuid equals the selected visa type id; the next line
            // asserts the flag non-null, so a matching entry with a set flag must exist.
            val enableQuestionnaire = EnrollmentState.embassy!!.visaTypeCountries?.firstOrNull { it.uuid == EnrollmentState.visaType!!.id }?.enableQuestionnaire
            if (enableQuestionnaire!!) startActivity(Intent(this, HostVisaFormActivity::class.java))
            else startActivity(Intent(this, ConfirmationActivity::class.java).apply {
                putExtra(NativeCore.decode(862801636),false)
            })
        }
    }

    private fun initViews() {
        binding.lav.setAnimation(R.raw.hand_scan_asset)
        binding.lav.playAnimation()
        // Joins two string resources with a NativeCore-decoded piece between them.
        binding.v1.text = "${getString(R.string.to_complete_the_hand_scan)}${NativeCore.decode(788511335)}${getString(R.string.you_ll_need_to_scan_both_your_hands)}"

        binding.nbContinue.setOnClickListener {
            // The request code lets onActivityResult tell this capture's result apart.
            startActivityForResult(Intent(this, ExceptionalHandCaptureActivity::class.java), REQUEST_HAND_CAPTURE)
        }
    }

    companion object {
        /**
         * Only compared in onActivityResult, so it just needs to stay distinct among requests this
         * activity starts.
         */
        private const val REQUEST_HAND_CAPTURE = 400

        const val DEFAULT_FLAG = 0
    }
}
