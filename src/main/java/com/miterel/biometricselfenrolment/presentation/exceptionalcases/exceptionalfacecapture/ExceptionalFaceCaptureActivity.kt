/*
 * Hosts ExceptionalFaceCaptureFragment and routes its results. onCreate loads the raw license and
 * starts DotFace asynchronously through DotFaceInitListener when it is not yet initialized;
 * otherwise it calls startCamera(false) at once. startCamera picks a camera id through
 * CameraManager, builds FaceCaptureArguments and puts a new fragment into fragment_container2. The
 * fragment reports back through FaceCaptureCallback. A token is kept in EnrollmentState.otpCode
 * and leads on to IntroBiometricsCaptureActivity. Any error sends the user back to
 * IntroExceptionalFaceCaptureActivity.
 */
package com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture

import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.commit
import app.selfie.RejectReason as CaptureError
import com.bribetra.android.dot.face.DotFace
import com.bribetra.android.dot.face.dto.FaceCaptureArguments
import com.bribetra.android.dot.face.utils.LicenseUtils
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity
import app.databinding.ExceptionalFacecaptureActivityBinding
import facecapture.BaseCameraActivity
import facecapture.DotFaceInitListener
import facecapture.ExceptionalFaceCaptureViewModel
import app.session3.EnrollmentState
import app.strings.NativeCore
import ui.ImageClickListener
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

@ScreenStyle(ScreenStyleType.PUSH)
class ExceptionalFaceCaptureActivity : BaseCameraActivity(), ExceptionalFaceCaptureFragment.FaceCaptureCallback {


    val binding by lazy { ExceptionalFacecaptureActivityBinding.inflate(layoutInflater) }
    val viewModel by viewModels<ExceptionalFaceCaptureViewModel>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Finishing first takes this screen off the back stack, so going back from the next screen
     * does not return to the camera.
     */
    override fun onFaceTokenReady(faceToken: String?) {
        EnrollmentState.otpCode = faceToken
        finish()
        startActivity(Intent(this, IntroBiometricsCaptureActivity::class.java).also { intent ->
            intent.putExtra(NativeCore.d(1238096670), false)
        })
    }


    fun startCamera(frontCamera: Boolean) {
        // Falls back to camera id 0 (true) or 1 (false) when no matching camera is found
        var cameraId = when (frontCamera) {
            true -> try {
                val manager = getSystemService(NativeCore.d(769692151)) as CameraManager
                val cameraIds = manager.cameraIdList
                // Takes the first id in cameraIdList whose LENS_FACING matches; when none matches,
                // the thrown exception lands in the catch below and the default id is used.
                val frontCameraId = cameraIds.firstOrNull { cameraId ->
                    val characteristics: CameraCharacteristics = manager.getCameraCharacteristics(cameraId)
                    characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
                } ?: throw NoSuchElementException(NativeCore.d(1219346302))
                // Camera ids are strings, so a non-numeric id throws NumberFormatException here,
                // which the same catch turns into the default id.
                frontCameraId.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            else -> try {
                val manager = getSystemService(NativeCore.d(769692151)) as CameraManager
                val cameraIds = manager.cameraIdList
                val frontCameraId = cameraIds.firstOrNull { cameraId ->
                    val characteristics: CameraCharacteristics = manager.getCameraCharacteristics(cameraId)
                    characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                } ?: throw NoSuchElementException(NativeCore.d(1219346302))
                frontCameraId.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                1
            }
        }
        // build() is asserted non-null with !!, so a null result throws instead of starting the
        // fragment.
        val faceCaptureArguments = FaceCaptureArguments.Builder()
            .lightScoreThreshold(0.40)
            .showCheckAnimation(false)
            .cameraId(cameraId)
            .build()!!
        // The arguments travel in a Bundle and are read back by the fragment in its onCreate.
        val fragmentArgs = Bundle().apply {
            putSerializable(NativeCore.d(245447519), faceCaptureArguments)
        }
        val fragment = ExceptionalFaceCaptureFragment().apply {
            arguments = fragmentArgs
        }
        // replace swaps out any fragment already in the container, so calling startCamera again
        // does not stack capture fragments.
        supportFragmentManager.commit {
            replace(
                R.id.fragment_container2,
                fragment
            )
            setCustomAnimations(
                2130772025,
                2130772026
            )
        }
    }


    /**
     * Every error reason is handled the same way: back to the intro screen, with this activity
     * closed.
     */
    override fun onFaceCaptureError(error: CaptureError) {
        startActivity(Intent(this, IntroExceptionalFaceCaptureActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        binding.image.setOnClickListener(ImageClickListener(this, 2))
        val inputStream = LicenseUtils.loadRawLicense(this, 2131886111)
        val initListener = DotFaceInitListener(this)
        if (!DotFace.getInstance().isInitialized()) {
            DotFace.getInstance().initAsync(this, inputStream, initListener)
        } else {
            startCamera(false)
        }
        // Keeps the display awake while the capture runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
