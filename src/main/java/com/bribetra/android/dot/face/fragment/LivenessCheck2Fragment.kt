/*
 * Runs a two-phase face flow on the camera preview: a face capture, then a liveness check in which
 * a dot is shown at changing positions. onActivityCreated reads the serialized arguments, builds
 * the view model, subscribes to its events and capture state, sets up the dot and transition
 * views, and asks for camera permission. onResume opens the camera and, during capture only,
 * starts a FaceTracker. Camera-open events add the preview once, and the model's completedCount (0
 * or 1) picks which phase the UI enters. The liveness controller is created, stopped and queried
 * only while holding model.livenessLock, which is shared by onPause, the fade-out end in
 * startLivenessCheck and the transition-end callback.
 */
package com.bribetra.android.dot.face.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.hardware.Camera
import android.os.Bundle
import android.os.PowerManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.facecapture.LivenessCheck2ViewModel
import app.facecapture.LivenessCheck2ViewModelFactory
import app.liveness.LivenessController
import app.liveness2.DotPositionInfo
import app.passport.CaptureResult2
import app.passport.FaceTracker
import app.passport.TrackerInitTask
import app.strings.NativeCore
import transition.FadingTransitionView
import transition.InstantTransitionView
import transition.MovingTransitionView
import transition.TransitionView
import transition.TransitionViewHost
import camera.preview.CameraPreviewView
import camera2.CameraAccessException2
import camera2.PreviewTransform
import com.bribetra.android.commons.camera.CameraController
import com.bribetra.android.commons.camera.legacy.CameraUtils
import com.bribetra.android.dot.face.R
import com.bribetra.android.dot.face.dto.Event2
import com.bribetra.android.dot.face.dto.Event2.EventType
import com.bribetra.android.dot.face.dto.LivenessCheck2Arguments
import com.bribetra.android.dot.face.dto.LivenessCheck2Arguments.TransitionType
import com.bribetra.android.dot.face.dto.Photo
import com.bribetra.android.dot.face.facecapture.steps.CaptureStepId
import com.bribetra.android.dot.face.facemodel.DetectedFace
import com.bribetra.android.dot.face.livenesscheck.LivenessCheckResult
import com.bribetra.android.dot.face.livenesscheck.controller.FaceLivenessState
import com.bribetra.android.dot.face.livenesscheck.liveness.SegmentPhoto
import com.bribetra.android.dot.face.utils.Utils

/**
 * Owns the views, the camera lifecycle and the flow between phases, and reports camera failures,
 * permission denial, capture steps and liveness outcomes to a subclass through the abstract
 * callbacks.
 */
abstract class LivenessCheck2Fragment : Fragment() {
    companion object {
        @JvmField
        val ARGUMENTS: String? = null
        /**
         * Request code passed to requestPermissions and matched again in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CAMERA = 0
        private val TAG: String

        init {
            // Runs once when the class is loaded, before any instance exists, so TAG is set before
            // first use.
            NativeCore.a(LivenessCheck2Fragment::class.java, 602)
            val suffix = NativeCore.d(115717523)
            TAG = NativeCore.d(1193443812) + suffix
        }
    }

    /**
     * Stays null until onActivityCreated reads it; code after that point dereferences it with !!.
     */
    private var livenessArguments: LivenessCheck2Arguments? = null
    /**
     * Stays null if onActivityCreated returns early on a camera access failure; onPause, onResume
     * and startLivenessCheck then return without doing anything.
     */
    private var livenessCheck2Model: LivenessCheck2ViewModel? = null

    //  PREVIEW
    private var cameraLayout: CameraPreviewView? = null

    /**
     * Filled in onViewCreated, which runs before onActivityCreated uses it.
     */
    private lateinit var cameraFrameLayout: FrameLayout

    //  TRANSITION
    private var transitionalView: View? = null
    /**
     * Dot diameter converted from the dp value in the arguments; it sets the dot's final width and
     * the transition view's dot style.
     */
    private var dotSizePixels: Float = 0.0f
    /**
     * Color resource taken from the arguments, or the theme's colorAccent when the arguments give
     * none.
     */
    private var dotColorResId: Int = 0

    //  CONTENT
    private lateinit var livenessCheckFragmentContainer: ViewGroup
    private lateinit var dotView: View
    private lateinit var instructionTextView: TextView
    private lateinit var circleOverlayView: View
    private lateinit var fullFrameOverlayView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_liveness_check_2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        livenessCheckFragmentContainer =
            view.findViewById(R.id.liveness_check_fragment_container)
        cameraFrameLayout = view.findViewById(R.id.camera_frame)
        instructionTextView = view.findViewById(R.id.instruction)
        circleOverlayView = view.findViewById(R.id.circle_overlay)
        fullFrameOverlayView = view.findViewById(R.id.full_frame_overlay)
        dotView = view.findViewById(R.id.dot)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The local copy shadows the Fragment property, so the null check also smart-casts it.
        val arguments = arguments
        if (arguments != null) {
            val argumentsKey = NativeCore.d(9214455)
            if (arguments.containsKey(argumentsKey)) {
                livenessArguments =
                    arguments.getSerializable(argumentsKey) as LivenessCheck2Arguments?
            }
        }
        // Reached with a null value when the bundle is missing, lacks the key or holds null; any
        // of these stops setup with an exception.
        if (livenessArguments == null) {
            throw IllegalArgumentException(NativeCore.d(1126835744))
        }

        dotSizePixels = Utils.toPixels(
            activity,
            livenessArguments!!.dotSize,
            TypedValue.COMPLEX_UNIT_DIP
        )
        // The elvis operator falls back to the theme attribute only when the arguments carry no
        // color.
        dotColorResId = livenessArguments!!.dotColorResId ?: Utils.resolveColorAttrResourceId(
            context,
            R.attr.colorAccent
        )

        val livenessCheck2ModelFactory =
            LivenessCheck2ViewModelFactory(requireActivity().application, livenessArguments!!)
        // Rotation is computed before the model exists; on failure the subclass is told and the
        // method returns, so no model, observers or views are set up.
        val previewRotation: Int
        try {
            previewRotation = CameraUtils.calculatePreviewFrameRotationCompensation(
                context,
                livenessArguments!!.cameraId
            )
        } catch (e: CameraAccessException2) {
            onCameraAccessFailed()
            return
        }

        // Scoped to this fragment's viewModelStore, so a model that survives a configuration
        // change is reused and the factory runs only when no instance exists yet.
        livenessCheck2Model = ViewModelProvider(
            viewModelStore,
            livenessCheck2ModelFactory,
            defaultViewModelCreationExtras,
        )[LivenessCheck2ViewModel::class.java]
        livenessCheck2Model!!.previewRotation = previewRotation
        // Observed with viewLifecycleOwner, so both observers are removed when the fragment's view
        // is destroyed.
        livenessCheck2Model!!.events.observe(
            viewLifecycleOwner
        ) { event: Event2? ->
            handleActivityEvent(
                event!!
            )
        }

        // A null state means there is no capture result yet and shows the centering prompt;
        // otherwise the step id and photo go to the subclass.
        livenessCheck2Model!!.captureState.observe(
            viewLifecycleOwner
        ) { state: CaptureResult2? ->
            if (state == null) {
                instructionTextView.setText(R.string.dot_face_capture_instruction_step_position_centering)
                instructionTextView.setVisibility(View.VISIBLE)
                return@observe
            }
            instructionTextView.setText(state.score.toInt())
            instructionTextView.setVisibility(View.VISIBLE)
            state.result.apply {
                onCaptureStateChange(stepId, photo)
            }
        }

        // These run after dotSizePixels and dotColorResId are set, because both views read them;
        // the camera itself is opened later, in onResume.
        setupDotView()
        setupTransitionalView()



        checkPermissions()
    }


    //  PREVIEW
    // ---------------------------------------------------------------
    private val previewConfigListener: CameraPreviewView.PreviewLayoutListener = object :
        CameraPreviewView.PreviewLayoutListener {
        // Stores the latest preview transform on the model each time the preview lays out; the
        // safe call skips it while no model exists.
        override fun onPreviewLayout(previewTransform: PreviewTransform) {
            livenessCheck2Model?.previewSpec = previewTransform
        }
    }

    @Throws(CameraAccessException2::class)
    private fun addCameraLayoutToCameraFrameLayout(cameraPreviewSize: Camera.Size?) {
        // The fixed id R.id.camera_layout is what lets the check in
        // addCameraLayoutToCameraFrameLayoutIfDoesNotExist find this view again.
        cameraLayout = CameraPreviewView(
            requireContext(),
            R.id.camera_layout,
            cameraPreviewSize,
            livenessArguments!!.cameraId,
            livenessArguments!!.cameraPreviewScaleType,
            previewConfigListener
        )
        cameraFrameLayout.addView(cameraLayout)
    }

    @Throws(CameraAccessException2::class)
    private fun addCameraLayoutToCameraFrameLayoutIfDoesNotExist(cameraPreviewSize: Camera.Size?) {
        // A repeated open-success event while the preview is still attached does nothing, which
        // avoids a second preview and a second overlay animation. After onPause removes the
        // preview, the next open adds it and runs the animation again.
        val cameraLayout = cameraFrameLayout.findViewById<View>(R.id.camera_layout)
        if (cameraLayout != null) {
            return
        }
        addCameraLayoutToCameraFrameLayout(cameraPreviewSize)
        animateFullFrameOverlayView()
    }

    private fun animateFullFrameOverlayView() {
        var overlayAlpha: Float
        // completedCount picks the phase: 0 means capture, so the circle overlay is shown and the
        // full-frame overlay animates from 1 to 0. 1 means capture already finished before a
        // pause, so the dot width is restored and liveness restarts. Any other count throws.
        when (livenessCheck2Model!!.completedCount.get()) {
            0 -> {
                circleOverlayView.setVisibility(View.VISIBLE)
                overlayAlpha = 0.0f
            }

            1 -> {
                val layoutParams: ViewGroup.LayoutParams = dotView.layoutParams
                layoutParams.width = dotSizePixels.toInt()
                dotView.layoutParams = layoutParams
                startLivenessCheck()
                // For example, with cameraPreviewOverlayAlpha 0.4 the overlay animates from 1 to
                // 0.4 over 1000 ms.
                overlayAlpha = livenessArguments!!.cameraPreviewOverlayAlpha
            }

            else -> {
                throw RuntimeException(NativeCore.d(1717918567))
            }
        }

        val overlay = ObjectAnimator.ofFloat(fullFrameOverlayView, NativeCore.d(251894805), 1f, overlayAlpha)
        overlay.duration = 1000

        overlay.start()
    }

    //  EVENTS
    // ---------------------------------------------------------------
    private fun handleActivityEvent(event: Event2) {
        // Dispatches model events by type, and unlisted types are ignored. The casts depend on the
        // model sending the matching payload type for each event.
        val eventType = event.type

        when (eventType) {
            EventType.CAMERA_OPEN_SUCCESS -> onCameraOpenSuccess(event)
            EventType.CAMERA_OPEN_FAIL -> onCameraInitFail()
            // The subclass sees the captured face first, then the overlay animation begins, and
            // its end starts liveness.
            EventType.FACE_CAPTURE_SUCCESS -> {
                onCaptureSuccess(event.payload as DetectedFace?)
                faceCaptureDone()
            }

            EventType.LIVENESS_CHECK_START_TRANSITION -> (transitionalView as TransitionViewHost).showPosition(
                event.payload as DotPositionInfo?,
            )

            EventType.LIVENESS_CHECK_STATE_CHANGED -> livenessCheckStateChanged(event.payload as FaceLivenessState)
            EventType.LIVENESS_CHECK_DONE -> livenessCheckDone(event.payload as LivenessCheckResult)
            else -> {}
        }
    }

    private fun livenessCheckDone(livenessCheckResult: LivenessCheckResult) {
        // State codes: 1 success with score and segment photos, 2 no more segments, 3 eyes not
        // detected, 4 face tracking failed. Any other value is ignored.
        when (livenessCheckResult.state) {
            1 -> onLivenessCheckDone(
                livenessCheckResult.score,
                livenessCheckResult.segmentPhotoList
            )

            2 -> onLivenessCheckFailNoMoreSegments()

            3 -> onLivenessCheckFailEyesNotDetected()
            4 -> onLivenessCheckFailFaceTrackingFailed()
        }
    }

    private fun livenessCheckStateChanged(livenessState: FaceLivenessState) {
        // The subclass is told before the prompt changes. NO_FACE and LOST share one message, and
        // states without a branch leave the current text untouched.
        onLivenessStateChange(livenessState)
        when (livenessState) {
            FaceLivenessState.OK -> {
                instructionTextView.setVisibility(View.GONE)
            }

            FaceLivenessState.NO_FACE, FaceLivenessState.LOST -> {
                instructionTextView.setText(R.string.dot_liveness_check_instruction_look_straight)
                instructionTextView.setVisibility(View.VISIBLE)
            }

            FaceLivenessState.LOW_QUALITY_FACE -> {
                instructionTextView.setText(R.string.dot_liveness_check_instruction_low_quality_face)
                instructionTextView.setVisibility(View.VISIBLE)
            }

            FaceLivenessState.TOO_CLOSE -> {
                instructionTextView.setText(R.string.dot_face_capture_instruction_step_position_too_close)
                instructionTextView.setVisibility(View.VISIBLE)
            }

            FaceLivenessState.TOO_FAR -> {
                instructionTextView.setText(R.string.dot_face_capture_instruction_step_position_too_far)
                instructionTextView.setVisibility(View.VISIBLE)
            }
            else -> { /* Unchecked state */ }
        }
    }

    private fun onCameraOpenSuccess(event: Event2) {
        try {
            // The payload is the chosen preview size. An access failure here goes to the same
            // callback as a rotation failure in onActivityCreated.
            addCameraLayoutToCameraFrameLayoutIfDoesNotExist(event.payload as Camera.Size?)
        } catch (e: CameraAccessException2) {
            onCameraAccessFailed()
        }
    }

    private fun faceCaptureDone() {
        //Overlays animation
        instructionTextView.visibility = View.GONE
        val alphaProperty = NativeCore.d(531019276)
        val captureCircleOverlay =
            ObjectAnimator.ofFloat(
                circleOverlayView, alphaProperty, 1f, 0f
            )
        val fullFrameOverlay = ObjectAnimator.ofFloat(
            fullFrameOverlayView, alphaProperty, 0f, livenessArguments!!.cameraPreviewOverlayAlpha
        )

        //Dot appearing animation
        val dotAlpha = ObjectAnimator.ofFloat(dotView, alphaProperty, 0f, 1f)

        // Width grows from the dot's current measured width to dotSizePixels, for example from 0
        // to 48 px. Each frame writes new layout params, which forces a relayout.
        val dotAnim = ValueAnimator.ofInt(dotView.measuredWidth, dotSizePixels.toInt())
        dotAnim.addUpdateListener { valueAnimator ->
            val `val` = valueAnimator.animatedValue as Int
            val layoutParams: ViewGroup.LayoutParams = dotView.layoutParams
            layoutParams.width = `val`
            dotView.layoutParams = layoutParams
        }

        //Overlays animation, then the liveness check starts
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            captureCircleOverlay,
            fullFrameOverlay,
            dotAlpha,
            dotAnim
        )
        // The set's duration overrides the duration of every child animator.
        animatorSet.duration = 1000
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Android also calls onAnimationEnd after a cancel, so liveness starts even if the set
            // is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                dotView.visibility = View.GONE

                startLivenessCheck()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    //LIFECYCLE
    // ---------------------------------------------------------------
    override fun onPause() {
        super.onPause()
        // Does nothing when setup stopped before the model was created.
        if (livenessCheck2Model == null) return
        // The preview is removed so the next camera open adds it again through
        // addCameraLayoutToCameraFrameLayoutIfDoesNotExist.
        cameraFrameLayout.removeView(cameraLayout)
        cameraLayout = null
        when (livenessCheck2Model!!.completedCount.get()) {
            // During capture the capture is reset. During liveness the flag is cleared and the
            // controller is stopped and dropped under livenessLock, so the fade end in
            // startLivenessCheck cannot create a controller at the same time.
            0 -> livenessCheck2Model!!.resetCapture()
            1 -> livenessCheck2Model!!.run {
                synchronized(livenessLock) {
                    livenessActive.set(false)
                    val controller = livenessController
                    if (controller != null) {
                        controller.stop()
                        livenessController = null
                    }
                }
            }
            else -> {
                /* Unchecked state */
            }
        }
        // The camera is released last, asynchronously and with no completion callback.
        CameraController.getInstance().releaseAsync(null)
    }

    override fun onResume() {
        super.onResume()
        if (livenessCheck2Model == null) return
        // Without permission nothing opens; the permission dialog pauses and resumes the fragment,
        // and that resume tries again.
        if (!isCameraPermissionGranted) {
            return
        }
        // Inside run, arguments, the callbacks and the locks resolve to the model's members, not
        // to the fragment's Bundle.
        livenessCheck2Model!!.run {
            CameraController.getInstance().openAsync(
                arguments.cameraId, NativeCore.d(1246043250),
                arguments.preferredCameraSize,
                previewCallback,
                cameraCallback
            )
            // The tracker is built only during capture. Its listener is attached and its init task
            // is submitted while holding cameraLock, and captureActive is set last, after the
            // tracker is wired.
            if (completedCount.get() == 0) {
                synchronized(cameraLock) {
                    val tracker = FaceTracker(arguments.minFaceSizeRatio, arguments.maxFaceSizeRatio)
                    frameListener = tracker
                    tracker.listener = frameCallback
                    tracker.executor.submit(TrackerInitTask(tracker))
                    captureActive.set(true)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        // An empty array means the request was interrupted, and it is ignored.
        if (permissions.size == 0) return
        when (requestCode) {
            PERMISSION_REQUEST_CAMERA -> {
                // Reads the current permission state instead of grantResults; denial goes to the
                // subclass.
                if (!isCameraPermissionGranted) {
                    onNoCameraPermission()
                }
            }

            else -> {}
        }
    }

    private fun checkPermissions() {
        val cameraPermission = isCameraPermissionGranted
        if (!cameraPermission) requestCameraPermission()
    }

    private val isCameraPermissionGranted: Boolean
    get() = ContextCompat.checkSelfPermission(
        requireContext(),
        NativeCore.d(55093830)
    ) == PackageManager.PERMISSION_GRANTED

    private fun requestCameraPermission() {
        requestPermissions(arrayOf(NativeCore.d(288806695)), PERMISSION_REQUEST_CAMERA)
    }

    /**
     * Called for a CAMERA_OPEN_FAIL event.
     */
    abstract fun onCameraInitFail()

    abstract fun onNoCameraPermission()

    /**
     * Called when the preview rotation cannot be computed or the preview view cannot be created.
     */
    abstract fun onCameraAccessFailed()

    /**
     * Called for each non-null capture state.
     */
    abstract fun onCaptureStateChange(stepId: CaptureStepId, photo: Photo?)

    abstract fun onCaptureSuccess(face: DetectedFace?)

    abstract fun onLivenessStateChange(livenessState: FaceLivenessState?)

    /**
     * Called for liveness result state 1, with its score and segment photos.
     */
    abstract fun onLivenessCheckDone(score: Float, segmentPhotos: MutableList<SegmentPhoto>?)
    abstract fun onLivenessCheckFailEyesNotDetected()

    abstract fun onLivenessCheckFailFaceTrackingFailed()

    abstract fun onLivenessCheckFailNoMoreSegments()

    //DOT
    private fun setupDotView() {
        // Tints the dot only when its background is a GradientDrawable; any other background keeps
        // its layout color.
        val background = dotView.background
        if (background is GradientDrawable) {
            background.setColor(ContextCompat.getColor(requireContext(), dotColorResId))
        }
    }



    //TRANSITION
    // ---------------------------------------------------------------
    private fun setupTransitionalView() {
        // In power save mode an instant view is used whatever transition type is set. Otherwise
        // MOVING and FADING each map to a view, and any other type throws.
        transitionalView = null
        val powerManager = requireContext().getSystemService(NativeCore.d(1331938885)) as PowerManager?
        if (powerManager!!.isPowerSaveMode) {
            transitionalView = InstantTransitionView(requireContext())
        }
        if (transitionalView == null) {
            transitionalView =
                when (livenessArguments!!.transitionType) {
                    TransitionType.MOVING -> MovingTransitionView(requireContext())
                    TransitionType.FADING -> FadingTransitionView(requireContext())
                    else -> throw IllegalArgumentException(
                        NativeCore.d(1316998814) +
                                livenessArguments!!.transitionType
                    )
                }
        }

        // Dot style is applied only to views that implement TransitionView, but every chosen view
        // must be a TransitionViewHost for the cast below.
        if (transitionalView is TransitionView) {
            val transitionView = transitionalView as TransitionView
            transitionView.setDotStyle(dotSizePixels, dotColorResId)
        }
        val transitionViewHost = transitionalView as TransitionViewHost
        transitionViewHost.setListener(object : TransitionViewHost.TransitionViewListener {
            override fun onTransitionEnd() {
                // After each transition ends, waits 150 ms and then asks the controller for the
                // target position under livenessLock. The safe call skips this when onPause has
                // already dropped the controller.
                transitionalView!!.postDelayed({
                    val model = livenessCheck2Model!!
                    synchronized(model.livenessLock) {
                        model.livenessController?.sendTargetPosition()
                    }
                }, 150)
            }
        })
        // Inserted at childCount - 1, just below the container's last child, so that child stays
        // on top; with three children the index is 2.
        livenessCheckFragmentContainer.addView(
            transitionalView,
            livenessCheckFragmentContainer.childCount - 1
        )
    }

    //LIVENESS CHECK
    // ---------------------------------------------------------------
    fun startLivenessCheck() {
        // Reached from two paths: the end of the faceCaptureDone animation, and
        // animateFullFrameOverlayView when completedCount is 1.
        if (livenessCheck2Model == null) return
        instructionTextView.setText(R.string.dot_liveness_check_instruction_watch_object)
        instructionTextView.setVisibility(View.VISIBLE)

        (transitionalView as TransitionViewHost).start()
        // The instruction stays visible for 1000 ms, then fades over the default animator
        // duration. The liveness controller is only created after the fade ends, and only if the
        // fragment is still resumed.
        val fadeOut = ObjectAnimator.ofFloat(instructionTextView, NativeCore.d(1270920941), 1f, 0f)
        fadeOut.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                instructionTextView.setVisibility(View.GONE)
                // Alpha goes back to 1 so the next time the instruction is shown it is fully
                // visible.
                instructionTextView.setAlpha(1.0f)
                val model = livenessCheck2Model!!
                synchronized(model.livenessLock) {
                    // A new controller is built on every start. It is created and started under
                    // livenessLock, so onPause cannot interleave with it. Paused during the fade:
                    // the camera open of the next resume starts liveness again. A controller of an
                    // earlier start is stopped before it is replaced.
                    if (!isResumed) return
                    model.livenessController?.stop()
                    val controller = LivenessController(model.livenessListener, model.settings)
                    model.livenessController = controller
                    controller.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        fadeOut.startDelay = 1000
        fadeOut.start()
    }
}
