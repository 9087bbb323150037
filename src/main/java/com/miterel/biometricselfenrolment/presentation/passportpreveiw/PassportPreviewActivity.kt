/*
 * Shows the passport image held in EnrollmentState and offers three buttons whose listeners each
 * receive this activity. Before the image is set, onCreate copies the editing and reviewing flags
 * from the launch extras into the view model. When a screen launched with request code 301
 * returns, its data is passed on under result code 300 and this screen closes.
 */
package com.miterel.biometricselfenrolment.presentation.passportpreveiw

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.databinding.ActivityPassportPreviewBinding
import app.enrollment.ui2.ActionClickListener
import app.enrollment.ui2.MultiActionClickListener
import passportpreview.PassportPreviewBaseActivity
import passportpreview.PassportPreviewViewModel
import app.session3.EnrollmentState
import ui.PreviewClickListener
import app.strings.H_2
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

@ScreenStyle(ScreenStyleType.PUSH)
class PassportPreviewActivity : PassportPreviewBaseActivity() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    val viewModel: PassportPreviewViewModel by viewModels<PassportPreviewViewModel>()
    val binding by lazy { ActivityPassportPreviewBinding.inflate(layoutInflater) }

    override fun setupToolbar() {
        setupDefaultToolbar()
    }

    @Deprecated("")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Pass the result of the next screen back and close this one
        if (requestCode == 301) {
            // Only request code 301 gets here; any other code ends after the super call.
            setResult(300, data)
            this.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        intent?.extras?.let { ext ->
            if (ext.containsKey(H_2.d(979604354))) {
                // Both flags are read only when the first key is present. A missing second key
                // reads as false, and without the first key the view model keeps its own values.
                viewModel.isEditing = ext.getBoolean(H_2.d(979604354))
                viewModel.isReviewing = ext.getBoolean(H_2.d(282979148))
            }
        }
        applyScreenStyle(hasBackAction = true, addPaddingVertical = false, addPaddingHorizontal = false, scrollView = binding.appBar.toolbar)
        val info = viewModel.dataSource.content

        // Both passportInfo and its Base64 image must be set, or the !! throws.
        val encodedImgString = EnrollmentState.passportInfo?.imgPassportBase64!!
        val decodedString = Base64.decode(encodedImgString, Base64.DEFAULT)
        // decodeByteArray yields null for bytes that aren't an image, which leaves the image view
        // empty.
        val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        binding.passportImage.setImageBitmap(decodedByte)
        binding.previewButton.setOnClickListener(PreviewClickListener(this, 7))
        binding.multiActionButton.setOnClickListener(MultiActionClickListener(this, 6))
        binding.actionButton.setOnClickListener(ActionClickListener(this, 5))
    }
}
