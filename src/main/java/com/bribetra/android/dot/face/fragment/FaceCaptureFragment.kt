/*
 * Hosts a face-capture camera screen and hands its outcomes to a subclass through abstract
 * callbacks. onActivityCreated reads the serialized arguments, builds the view model and observes
 * its camera events, tracking results, capture steps and done signal. onResume opens the camera
 * and starts a FaceTracker; onPause removes the preview and releases the camera. A successful
 * camera open adds a CameraPreviewView, whose layout passes report the preview transform back to
 * the view model. Each tracking result redraws the overlay and schedules an instruction, and
 * capture completion can play a check animation before onCaptureSuccess.
 */
package com.bribetra.android.dot.face.fragment

import android.content.pm.PackageManager
import android.graphics.drawable.AnimatedVectorDrawable
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import camera2.RfidReadCallback
import camera2.CameraAccessException2
import camera2.CameraProvider
import camera2.PreviewTransform
import camera2.SystemCameraProvider
import app.capture.CaptureStateMachine
import com.bribetra.android.commons.camera.CameraController
import com.bribetra.android.commons.camera.legacy.CameraUtils
import com.bribetra.android.commons.camera.model.CameraSize
import com.bribetra.android.dot.face.R
import com.bribetra.android.dot.face.dto.Event2
import com.bribetra.android.dot.face.dto.FaceCaptureArguments
import com.bribetra.android.dot.face.dto.Photo
import com.bribetra.android.dot.face.facecapture.steps.CaptureStepId
import com.bribetra.android.dot.face.facemodel.DetectedFace
import com.bribetra.android.dot.face.utils.Utils
import com.bribetra.android.dot.face.view.OverlayView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import kotlin.math.min
import androidx.lifecycle.ViewModelProvider
import overlay.ContourFeature
import camera.preview.CameraPreviewView
import strings.StringTable
import app.passport.CapturedStep
import app.passport.FaceRecord
import app.passport.FaceTracker
import app.passport.TrackerInitTask
import app.facecapture.FaceCaptureViewModel
import app.facecapture.FaceCaptureViewModelFactory

/**
 * Subclasses decide what happens on success, step changes, missing permission and camera failures.
 * The view fields are only set in onViewCreated, so the !! accesses below assume a created view.
 */
abstract class FaceCaptureFragment : Fragment() {
    
    /**
     * Read in onActivityCreated. If it is absent there, that method throws, so later code
     * dereferences it with !!.
     */
    private var captureArguments: FaceCaptureArguments? = null
    /**
     * Stays null until onActivityCreated resolves it. onPause and onResume return early while it
     * is null.
     */
    private var faceCaptureModel: FaceCaptureViewModel? = null
    
    private var cameraFrameLayout: FrameLayout? = null
    private var previewOverlayView: OverlayView? = null
    private var instructionTextView: TextView? = null
    private var instructionImageView: ImageView? = null
    /**
     * Resource id of the last scheduled or shown instruction. 0 means none, which makes the next
     * instruction show instantly; the idle state resets it to 0.
     */
    private var instructionText = 0
    private val cameraHardware: CameraProvider = SystemCameraProvider(
        RfidReadCallback()
    )
    /**
     * The pending delayed instruction, kept so that a newer or instant instruction, or the idle
     * state, can cancel it before it runs.
     */
    private var instructionShowJob: Runnable? = null
    
    /**
     * Set when the preview is added after the camera opens, and reset to null wherever it is
     * removed: in captureDone and in onPause.
     */
    private var cameraLayout: CameraPreviewView? = null

    /**
     * Builds the preview from the argument camera id and scale type, and wires
     * previewConfigListener so that each layout pass pushes its transform into the view model.
     */
    private fun addCameraLayoutToCameraFrameLayout(size: Camera.Size) {
        // Create and add a new camera preview view
        cameraLayout = CameraPreviewView(context,
            R.id.camera_layout,
            size,
            captureArguments!!.cameraId,
            captureArguments!!.cameraPreviewScaleType,
            previewConfigListener
        )
        cameraFrameLayout!!.addView(cameraLayout)
        
    }

    @Throws(CameraAccessException2::class)
    private fun addCameraLayoutToCameraFrameLayoutIfDoesNotExist(size: Camera.Size) {
        // The preview is looked up by its view id, so a repeated CAMERA_OPEN_SUCCESS does not add
        // a second preview.
        if (cameraFrameLayout!!.findViewById<View?>(R.id.camera_layout) != null) {
            // Camera already added
            return
        }
        addCameraLayoutToCameraFrameLayout(size)
    }

    abstract fun onNoCameraPermission()

    abstract fun onCaptureSuccess(detectedFace: DetectedFace)

    abstract fun onCaptureStateChange(captureStep: CaptureStepId, photo: Photo)

    abstract fun onCameraInitFailed()

    abstract fun onCameraAccessFailed()

    /**
     * Without the check animation, the face is reported at once. Otherwise the preview is removed
     * and the camera released first, the check image is shown, and the report waits 2000 ms on the
     * image view's handler.
     */
    private fun captureDone() {
        if (!captureArguments!!.isShowCheckAnimation) {
            onCaptureSuccess(faceCaptureModel!!.detectedFace)
            return
        }

        cameraFrameLayout!!.removeView(cameraLayout)
        cameraLayout = null

        // Release the camera before the animation plays
        faceCaptureModel!!.releaseCamera()

        // Remove the face circle from the preview overlay
        removeFaceCircle()

        if (Utils.isAnimationSupported()) {
            // Use an animated vector image
            instructionImageView!!.setImageResource(R.drawable.avd_done_big)
            // The drawable may be the framework type or the compat animated type, so each is
            // checked before start is called.
            if (instructionImageView!!.drawable is AnimatedVectorDrawable) {
                (instructionImageView!!.drawable as AnimatedVectorDrawable).start()
            } else if (instructionImageView!!.drawable is AnimatedVectorDrawableCompat) {
                (instructionImageView!!.drawable as AnimatedVectorDrawableCompat).start()
            }
        } else {
            // Otherwise use the static image
            instructionImageView!!.setImageResource(R.drawable.ic_done_big)
        }

        // Report the captured face after a delay
        instructionImageView!!.postDelayed({
            // detectedFace is read when the delay ends, not when the report was scheduled.
            onCaptureSuccess(faceCaptureModel!!.detectedFace)
        }, 2000)
    }

    /**
     * This only makes the request. The result arrives in onRequestPermissionsResult, and the
     * camera is opened in onResume once the permission is granted.
     */
    private fun checkPermissions() {
        if (!isCameraPermissionGranted()) {
            requestCameraPermission()
        }
    }

    private fun isCameraPermissionGranted() = ContextCompat.checkSelfPermission(
        requireContext(), StringTable.decode(
            1752779862
        )
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Only a successful open, whose payload is the preview size, and a failed open are handled.
     * All other event types are ignored.
     */
    fun handleCameraEvent(event: Event2) {
        when (event.type) {
            Event2.EventType.CAMERA_OPEN_SUCCESS -> onCameraOpenSuccess(event)

            Event2.EventType.CAMERA_OPEN_FAIL -> onCameraInitFailed()

            else -> {}
        }
    }

    private fun onCameraOpenSuccess(event: Event2) {
        // The payload is cast to Camera.Size, so a payload of any other type would throw here.
        val size = event.payload as Camera.Size

        try {
            addCameraLayoutToCameraFrameLayoutIfDoesNotExist(size)
        } catch (unused: CameraAccessException2) {
            onCameraAccessFailed()
        }
    }

    /**
     * Forwards the step id and photo to the subclass. Null values from the observed data are
     * skipped.
     */
    fun handleCaptureStateChange(capturedStep: CapturedStep?) {
        if (capturedStep == null) {
            // Do not react to a null captured step object
            return
        }

        onCaptureStateChange(
            capturedStep.stepId, capturedStep.photo
        )
    }

    /**
     * The parameter is ignored; the event only signals that capture finished.
     */
    fun handleCaptureDone(unused: Void?) {
        captureDone()
    }

    /**
     * Stores each new preview transform on the view model. The safe call skips the store while the
     * model is not yet set.
     */
    private val previewConfigListener: CameraPreviewView.PreviewLayoutListener = object : CameraPreviewView.PreviewLayoutListener {
        override fun onPreviewLayout(newTransform: PreviewTransform) {
            faceCaptureModel?.previewResolution = newTransform
        }
    }

    private fun removeFaceCircle() {
        previewOverlayView!!.updateFace(
            null,
            100,
            R.color.dot_face_capture_progress_valid,
            null,
            false
        )
    }

    private fun requestCameraPermission() {
        requestPermissions(arrayOf(StringTable.decode(
            1389878628
        )), PERMISSION_REQUEST_CAMERA)
    }

    /**
     * Sets the lastSize factor. updatePreviewOverlayView multiplies it by the shorter crop side to
     * get the contour radius.
     */
    private fun setupPreviewOverlayView() {
        previewOverlayView!!.lastSize = 0.1899999976158142
    }

    private fun showInstructionDelayed(
        instructionId: Int, textColorId: Int, backgroundId: Int
    ) {
        // Scheduling the same id again returns without restarting the 800 ms timer, so a steady
        // instruction still appears. A different id cancels the pending job and starts a new 800
        // ms wait.
        if (instructionId == instructionText) return  // Don't schedule same instruction

        instructionText = instructionId

        // Kill previous scheduled instruction
        if (instructionShowJob != null) instructionTextView!!.removeCallbacks(instructionShowJob)

        val showJob = Runnable {
            updateInstructionTextView(
                instructionId, textColorId, backgroundId
            )
        }
        instructionShowJob = showJob
        instructionTextView!!.postDelayed(showJob, 800L)
    }

    /**
     * Cancels any pending delayed instruction so that it cannot overwrite this one later, then
     * records this id as the current one.
     */
    private fun showInstructionInstantly(
        instructionId: Int,
        textColorId: Int,
        backgroundId: Int,
    ) {
        if (instructionShowJob != null) instructionTextView!!.removeCallbacks(instructionShowJob)
        updateInstructionTextView(instructionId, textColorId, backgroundId)
        instructionText = instructionId
    }

    private fun submitInstruction(
        instructionId: Int, textColorId: Int, backgroundId: Int, instant: Boolean
    ) {
        if (instant) showInstructionInstantly(
            instructionId, textColorId, backgroundId
        )
        else showInstructionDelayed(instructionId, textColorId, backgroundId)
    }

    /**
     * Applies the background, text color and text in that order. As called from
     * updatePreviewOverlayView, the color argument is already a resolved color value.
     */
    private fun updateInstructionTextView(
        instructionTextResourceId: Int,
        instructionTextColorResourceId: Int,
        instructionBackgroundResourceId: Int,
    ) {
        instructionTextView!!.setBackgroundResource(instructionBackgroundResourceId)
        instructionTextView!!.setTextColor(instructionTextColorResourceId)
        instructionTextView!!.setText(instructionTextResourceId)
    }

    /**
     * In IDLE mode the instruction is hidden, its pending job is cancelled and instructionText is
     * reset to 0, and the method returns before the overlay is touched.
     */
    private fun updatePreviewOverlayView(trackingResult: FaceRecord) {
        if (trackingResult.mode == CaptureStateMachine.State.IDLE) {
            // Hide the instruction while idle
            instructionTextView!!.visibility = View.GONE
            if (instructionShowJob != null) instructionTextView!!.removeCallbacks(instructionShowJob)
            instructionText = 0
            return
        } else {
            instructionTextView!!.visibility = View.VISIBLE
        }

        previewOverlayView!!.apply {
            val config = trackingResult.config
            val layers = this.layers
            // The overlay geometry is recomputed only when the frame config changes and the
            // overlay has been laid out with a nonzero size. Otherwise the check repeats on the
            // next result.
            if (config != this.previewFrame) {
                if (this.width != 0 && this.height != 0) {
                    this.previewFrame = config
                    // offsetX and offsetY are the crop-to-source ratios on each axis. For example,
                    // a 600 wide crop of an 800 wide source gives 0.75.
                    this.offsetX =
                        this.previewFrame!!.cropRect.calculateWidth() / this.previewFrame!!.sourceSize.width.toDouble()
                    this.offsetY =
                        this.previewFrame!!.cropRect.calculateHeight() / this.previewFrame!!.sourceSize.height.toDouble()
                    this.sizeScale = this.previewFrame!!.zoom.toDouble()
                    val minDim = min(
                        this.previewFrame!!.cropRect.calculateWidth(),
                        this.previewFrame!!.cropRect.calculateHeight()
                    )
                    // The radius is lastSize times the shorter crop side, truncated. For a 600 by
                    // 450 crop and the value set in setupPreviewOverlayView, 0.19 × 450 gives 85.
                    // The contour then starts in the invalid color, is activated and redrawn.
                    val radius = (this.lastSize * minDim).toInt()
                    layers.get(ContourFeature::class.java).color =
                        ContextCompat.getColor(
                            this.context, R.color.dot_face_capture_progress_invalid
                        )
                    layers.get(ContourFeature::class.java).value = radius
                    layers.get(ContourFeature::class.java).active = true
                    this.refresh()
                }
            }
        }

        // Display the face circle on screen
        val mirrored = cameraHardware.isFrontCamera(captureArguments!!.cameraId)
        // mirrored is true when cameraHardware reports the argument camera id as a front camera.
        previewOverlayView!!.updateFace(
            trackingResult.center, trackingResult.frameIndex, trackingResult.trackId, trackingResult.faceId, mirrored
        )
        // A value of 0 means no instruction has been shown yet, or idle dropped it. The first
        // instruction, and every one while capturing, is shown without the delay.
        val instant =
            trackingResult.mode == CaptureStateMachine.State.CAPTURING || instructionText == 0
        // minSize is used as the instruction text id, maxSize as a color resource that is resolved
        // here, and quality as the background id.
        submitInstruction(
            trackingResult.minSize, ContextCompat.getColor(
                requireContext(), trackingResult.maxSize
            ), trackingResult.quality, instant
        )
    }

    /**
     * Runs after onViewCreated, which the overlay setup and the viewLifecycleOwner observers below
     * depend on.
     */
    override fun onActivityCreated(
        bundle: Bundle?,
    ) {
        super.onActivityCreated(bundle)

        if (arguments != null) {
            val argumentsKey = StringTable.decode(1959391992)
            if (requireArguments().containsKey(argumentsKey)) {
                captureArguments = requireArguments().getSerializable(argumentsKey) as FaceCaptureArguments?
            }
        }
        // Missing arguments, or a missing key, throw here, so every later !! on captureArguments
        // relies on this check.
        if (captureArguments == null) {
            throw java.lang.IllegalArgumentException(StringTable.decode(
                763688965
            ))
        }

        val factory = FaceCaptureViewModelFactory(
            activity!!.application, captureArguments!!
        )

        // A rotation failure reports onCameraAccessFailed and returns before the view model
        // exists, so onResume and onPause then do nothing.
        val orientation = try {
            CameraUtils.calculatePreviewFrameRotationCompensation(context, captureArguments!!.cameraId)
        } catch (unused: CameraAccessException2) {
            onCameraAccessFailed()
            return
        }

        // The view model is keyed by a prefix plus the qualified class name, so later lookups in
        // the same store return the same instance.
        val resolver = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = FaceCaptureViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException(StringTable.decode(1531665151))
        val viewModel =
            resolver.get(StringTable.decode(594422367) + qualifiedName, modelClass.java) as FaceCaptureViewModel
        this.faceCaptureModel = viewModel
        faceCaptureModel!!.previewRotation = orientation

        // All observers are bound to the view lifecycle, so they stop when the view is destroyed.
        faceCaptureModel!!.cameraEvents
            .observe(viewLifecycleOwner) { handleCameraEvent(it as Event2) }

        faceCaptureModel!!.uiState
            .observe(viewLifecycleOwner) { updatePreviewOverlayView(it) }

        faceCaptureModel!!.captureStep.observe(
            viewLifecycleOwner
        ) { handleCaptureStateChange(it) }
        faceCaptureModel!!.captureDoneEvent.observe(viewLifecycleOwner) { handleCaptureDone(it) }

        setupPreviewOverlayView()


        // The permission is checked last. If it is already granted, onResume opens the camera.
        checkPermissions()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?,
    ): View {
        val inflatedView = layoutInflater.inflate(R.layout.fragment_face_capture, viewGroup, false)
        return inflatedView
    }

    /**
     * Removes the preview and releases the camera. On the next resume the camera is reopened, and
     * CAMERA_OPEN_SUCCESS adds a fresh preview because the old view is gone.
     */
    override fun onPause() {
        super.onPause()
        if (faceCaptureModel == null) {
            return
        }
        if (cameraLayout != null) {
            cameraFrameLayout!!.removeView(cameraLayout)
            cameraLayout = null
        }
        
        faceCaptureModel!!.releaseCamera()
    }

    override fun onRequestPermissionsResult(
        i: Int, strArr: Array<String>, iArr: IntArray,
    ) {
        // Reports missing permission only for this request code, with a non-empty permission
        // array, and when the permission is still not granted.
        if (!(!strArr.isNotEmpty()) && i == PERMISSION_REQUEST_CAMERA && !isCameraPermissionGranted()) {
            onNoCameraPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        if (faceCaptureModel == null || !isCameraPermissionGranted()) {
            // Nothing to do without the view model or the camera permission
            return
        }
        val faceCaptureModel = this.faceCaptureModel!!
        // Opens the camera asynchronously at 800 by 600 with the view model's callbacks. The open
        // result arrives later as a camera event.
        val instance = CameraController.getInstance()
        val cameraId = faceCaptureModel.captureArguments.cameraId
        val size = CameraSize.of(800, 600)
        val previewCallback = faceCaptureModel.previewCallback
        val cameraCallback = faceCaptureModel.cameraCallback
        instance.openAsync(cameraId, StringTable.decode(1702555386), size, previewCallback, cameraCallback)
        // Under the view model's lock, a new FaceTracker built with the argument face size ratios
        // replaces the photo processor. It then gets the capture listener and queues its init task
        // on its own executor, and only after that is the model marked as running.
        synchronized(faceCaptureModel.lock) {
            val tracker = FaceTracker(
                faceCaptureModel.captureArguments.minFaceSizeRatio,
                faceCaptureModel.captureArguments.maxFaceSizeRatio
            )
            faceCaptureModel.photoProcessor = tracker
            tracker.listener = faceCaptureModel.captureListener
            tracker.executor.submit(TrackerInitTask(tracker))
            faceCaptureModel.running.set(true)
        }
    }

    
    /**
     * Views are looked up here; the view fields stay null until this runs.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        cameraFrameLayout = view.findViewById(R.id.camera_frame)
        previewOverlayView = view.findViewById(R.id.preview_overlay)
        instructionTextView = view.findViewById(R.id.instruction_text)
        instructionImageView = view.findViewById(R.id.instruction_image)
    }

    companion object {
        init {
            // Loads the string table for this class before the decoded constants below are
            // initialized.
            StringTable.load(FaceCaptureFragment::class.java, 435)
        }

        private val TAG: String = StringTable.decode(
            105194256
        ) + StringTable.decode(1829416026)
        @JvmField
        val ARGUMENTS: String? = null

        /** The tracking observer's step, for the shared Java observers (PaymentSessionConsumer kind 0). */
        @JvmStatic
        fun deliverTrackingResult(fragment: FaceCaptureFragment, trackingResult: FaceRecord) = fragment.updatePreviewOverlayView(trackingResult)
        private const val OPTIMAL_EYE_DIST_RATIO = 0.0f
        private const val PERMISSION_REQUEST_CAMERA = 0
        private const val MINIMUM_INSTRUCTION_DISPLAY_DURATION_MILLIS = 0
    }
}
