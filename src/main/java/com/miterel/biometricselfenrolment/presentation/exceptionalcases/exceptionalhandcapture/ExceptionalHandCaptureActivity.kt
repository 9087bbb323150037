package com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalhandcapture

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.strings.NativeCore
import app.ui2.BaseActivity
import handcapture.HandCaptureViewModel

/**
 * Takes the photo of the applicant's hands with the camera into HandCaptureViewModel's file and
 * returns the camera's result to the intro screen; with no camera it returns cancelled.
 */
class ExceptionalHandCaptureActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // The same file provider as the medical report photos.
        val uri = FileProvider.getUriForFile(this, NativeCore.decode(2109389896), HandCaptureViewModel.imageFile(this))
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA) {
            setResult(resultCode)
            finish()
        }
    }

    companion object {
        private const val REQUEST_CAMERA = 401
    }
}
