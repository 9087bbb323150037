/*
 * Runs the face capture step and routes its outcome. On create, if any configured live check item
 * needs the DotFace SDK, the SDK is either initialised asynchronously with a DotFaceInitListener
 * or, when already initialised, capture is launched at once; otherwise a help step is shown.
 * launchCapture turns the live check items into quality configurations, builds
 * FaceCaptureArguments, shows FaceCaptureFragment2 with them and restarts the timer. The fragment
 * reports through onSelfieAccepted, which stores photo info in EnrollmentState and moves on to
 * IntroBiometricsCaptureActivity, or onSelfieRejected, which maps each reason to a dialog, a
 * permission request, a help step or a full-screen CaptureFragment. The view model's
 * captureAttempts counts validation retries.
 */
package com.miterel.biometricselfenrolment.presentation.facecapture

import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import app.ui2.ClickDispatcher
import app.hilt2.CaptureFragment
import com.bribetra.android.dot.face.DotFace
import com.bribetra.android.dot.face.dto.FaceCaptureArguments
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration
import com.bribetra.android.dot.face.utils.LicenseUtils
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.SelfieCheckType
import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity
import app.databinding.ActivityFaceCaptureBinding
import errors.LimitReachedException
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import kotlinx.coroutines.launch
import livecapture.CameraBaseActivity
import livecapture.DotFaceInitListener
import livecapture.FaceCaptureViewModel
import app.audit.AuditUseCase
import app.selfie.RejectReason
import app.selfie.TamperResult
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.timing.ElapsedTimer
import java.util.NoSuchElementException

/**
 * Main activity for face liveness capture
 */
@ScreenStyle(ScreenStyleType.PUSH)
class FaceCaptureActivity : CameraBaseActivity(), FaceCaptureFragment2.FaceCaptureCallback {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    val binding by lazy { ActivityFaceCaptureBinding.inflate(layoutInflater) }
    val viewModel: FaceCaptureViewModel by viewModels()
    /**
     * Being lateinit, it must be assigned before launchCapture or onSelfieAccepted run, or reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var timer: ElapsedTimer
    lateinit var auditUseCase: AuditUseCase

    /**
     * Launch face capture with Bribetra SDK
     */
    fun launchCapture(useBackCamera: Boolean) {
        // Find camera ID based on desired facing
        val cameraId = try {
            // Any failure, including no camera with that facing or a non-numeric camera id, falls
            // back to id 0 for back and 1 for front.
            findCameraId(if (useBackCamera) CameraCharacteristics.LENS_FACING_BACK else CameraCharacteristics.LENS_FACING_FRONT)
        } catch (e: Exception) {
            e.printStackTrace()
            if (useBackCamera) 0 else 1 // Fallback
        }
        
        // Build FaceCaptureArguments
        val argsBuilder = FaceCaptureArguments.Builder()
        
        // Configure light threshold
        argsBuilder.lightScoreThreshold(0.4)
        
        // Configure camera
        argsBuilder.cameraId(cameraId)
        argsBuilder.showCheckAnimation(false)

        // Quality configurations from the live check items
        val liveCheckItems = viewModel.repository.faceCheckState().params?.liveCheckItems ?: arrayListOf()
        // Keeps the items' order and drops entries that are equal by
        // QualityAttributeConfiguration's equals.
        val qualityConfigs = LinkedHashSet<QualityAttributeConfiguration>()

        // Each item's name gives the SDK attribute id; its required and progress ranges become the
        // two compliance ranges.
        liveCheckItems.forEach { item ->
            qualityConfigs.add(
                QualityAttributeConfiguration(
                    item.name.qualityAttributeId,
                    ComplianceRange.of(item.requiredRange.minValue, item.requiredRange.maxValue),
                    ComplianceRange.of(item.progressRange.minValue, item.progressRange.maxValue)
                )
            )
        }

        argsBuilder.qualityConfiguration(qualityConfigs)
        
        val args = argsBuilder.build()
        
        // Show the capture fragment
        val fragment = FaceCaptureFragment2()
        val bundle = Bundle()
        bundle.putSerializable(NativeCore.decode(848154547), args)
        fragment.arguments = bundle
        // Not full screen, so the fr view stays visible above the fragment.
        showFragment(fragment, fullScreen = false)
        
        // Start tracking capture time
        timer.startNanos = System.nanoTime()
        timer.elapsedSeconds = 0L
    }
    
    /**
     * Find the camera ID matching the desired lens facing
     */
    private fun findCameraId(lensFacing: Int): Int {
        val manager = getSystemService(NativeCore.decode(2025895694)) as CameraManager
        // Returns the first camera, in cameraIdList order, whose lens facing matches.
        for (cameraId in manager.cameraIdList) {
            val characteristics = manager.getCameraCharacteristics(cameraId)
            val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (facing == lensFacing) {
                return cameraId.toInt()
            }
        }
        // launchCapture catches this and uses its fallback id.
        throw NoSuchElementException(NativeCore.decode(511004796))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        binding.fr.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.toggleButton.setOnClickListener(ClickDispatcher(this, 1))
        
        // Check whether any of the live check items needs the Bribetra SDK
        val liveCheckItems = viewModel.repository.faceCheckState().params?.liveCheckItems ?: arrayListOf()
        
        // Only these four check types require the SDK; any other mix skips straight to the help
        // step.
        val livenessNeeded = liveCheckItems.any { 
            it.name == SelfieCheckType.LIGHT || 
            it.name == SelfieCheckType.FACE_CONFIDENCE || 
            it.name == SelfieCheckType.POSITION || 
            it.name == SelfieCheckType.PROXIMITY 
        }

        if (livenessNeeded) {
            // Initialize Bribetra SDK
            val faceDotLicense = LicenseUtils.loadRawLicense(this, R.raw.f7l_balanced_eval_20251219_android)
            
            // When already initialised, capture starts at once with the front camera; otherwise
            // initAsync runs and the listener handles completion.
            fun doInitializeSdk() {
                if (!DotFace.getInstance().isInitialized()) {
                     val isSuccess = DotFaceInitListener(this)
                     DotFace.getInstance().initAsync(this, faceDotLicense, isSuccess)
                 } else {
                     launchCapture(false)
                 }
            }
            
            doInitializeSdk()

        } else {
            showStep(HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id)
        }

        // Keeps the display awake while the user holds still for capture.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; clearing the store discards this activity's view models so
        // the next instance starts from a fresh state.
        viewModel.captureAttempts = 1
        viewModelStore.clear()
    }

    /**
     * recordElapsed sets elapsedSeconds from the start time set in launchCapture, and that value
     * is what gets tracked.
     */
    override fun onSelfieAccepted(imagePath: String) {
        timer.recordElapsed()
        analytics.trackTiming(NativeCore.decode(384652388), timer.elapsedSeconds)
        
        viewModel.captureAttempts = 1
        // Two entries from the same image path, differing only in the boolean passed to
        // createPhotoInfo.
        val photoInfos = arrayListOf(
            FaceCaptureViewModel.createPhotoInfo(imagePath, false),
            FaceCaptureViewModel.createPhotoInfo(imagePath, true)
        )
        // Replaces whatever list was stored before.
        EnrollmentState.scannedFingers = photoInfos
        
        startActivity(Intent(this, IntroBiometricsCaptureActivity::class.java).apply {
            putExtra(NativeCore.decode(1471006163), false)
        })
        // Finishing removes this screen, so back from the next one does not reopen capture.
        finish()
    }

    /** Goes on with the photo at [imagePath] although it was rejected (CaptureFragment's choice). */
    fun proceed(imagePath: String) = onSelfieAccepted(imagePath)

    override fun onSelfieRejected(reason: RejectReason, imagePath: String?, faceData: TamperResult?) {
        // Retry relaunches with the front camera; cancel ends this activity.
        val onRetry = { launchCapture(false) }
        val onCancel = { finish() }
        // The quality reasons share one dialog shape that differs only in the two resource ids
        // passed first, each offering retry and cancel.
        when (reason) {
            RejectReason.PERMISSION -> requestCameraPermission()
            RejectReason.SHADOW -> showErrorDialog(2131953419, 2131953418, null, null, null, onRetry, null, onCancel, false,
                HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null)
            RejectReason.EYE_CLOSED -> showErrorDialog(2131953406, 2131953405, null, null, null, onRetry, null, onCancel, false,
                HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null)
            RejectReason.MOUTH_SMILING -> showErrorDialog(2131953421, 2131953420, null, null, null, onRetry, null, onCancel, false,
                HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null)
            RejectReason.BACKGROUND -> showErrorDialog(2131953403, 2131953402, null, null, null, onRetry, null, onCancel, false,
                HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null)
            RejectReason.EYE_DISTANCE_WRONG -> showErrorDialog(2131953408, 2131953407, null, null, null, onRetry, null, onCancel, false,
                HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null)
            RejectReason.NOT_ENOUGH_LIGHT -> showErrorDialog(2131953417, 2131953416, null, null, null, onRetry, null, onCancel, false,
                HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null)
            RejectReason.TOO_MUCH_LIGHT -> showErrorDialog(2131953415, 2131953414, null, null, null, onRetry, null, onCancel, false,
                HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null)
            // LIVENESS and GENERIC share the same dialog.
            RejectReason.LIVENESS, 
            RejectReason.GENERIC -> showErrorDialog(2131953413, 2131953412, null, null, null, onRetry, null, onCancel, false,
                HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null)
            RejectReason.ACCESS_CAMERA -> showStep(HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id)
            // No retry here: the dialog's only action finishes the activity.
            RejectReason.INIT_CAMERA -> {
                showErrorDialog(
                    2131952461, 2131953404, null, null, null, { finish() }, null, null, true,
                    HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null
                )
            }
            // The dialog text is built from strings, and its help link points at the
            // MEDICAL_REPORT subcategory instead of FACE_CAPTURE.
            RejectReason.SELFIE_TAMPER -> {
                showErrorDialog(
                    null, null, getString(2131953432), getString(2131951841) + NativeCore.decode(279706509),
                    2131953214, { finish() }, null, null, true,
                    HelpCategory.SCAN.id, HelpSubCategory.MEDICAL_REPORT.id, null
                )
                // Validate the rejected capture in the background; emitted values are ignored
                lifecycleScope.launch {
                    viewModel.validate(faceData).collect { }
                }
            }
            RejectReason.SELFIE_VALIDATION -> {
                try {
                    // Starting from 1, failures at 1, 2 and 3 raise the counter to 2, 3 and 4 and
                    // offer a retry; the next failure sees 4 and switches to CaptureFragment.
                    if (viewModel.captureAttempts >= 4) throw LimitReachedException()
                    viewModel.captureAttempts += 1
                    showErrorDialog(2131953410, 2131953409, null, null, null, onRetry, null, onCancel, false,
                        HelpCategory.SCAN.id, HelpSubCategory.FACE_CAPTURE.id, null)
                } catch (e: LimitReachedException) {
                    val captureFragment = CaptureFragment()
                    val bundle = Bundle()
                    // imagePath is asserted non-null, so a validation rejection that reaches this
                    // limit must carry the image path.
                    bundle.putString(NativeCore.decode(599721100), imagePath!!)
                    captureFragment.arguments = bundle
                    showFragment(captureFragment, fullScreen = true)
                }
            }
            
        }
    }
    
    /**
     * Hides fr for full-screen fragments and swaps the fc_container content with a slide
     * animation; commit is applied asynchronously.
     */
    fun showFragment(fragment: Fragment, fullScreen: Boolean) {
        binding.fr.visibility = if (fullScreen) View.GONE else View.VISIBLE
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.fc_container, fragment).commit()
    }
}
