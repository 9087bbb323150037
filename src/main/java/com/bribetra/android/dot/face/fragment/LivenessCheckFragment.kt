/*
 * Runs a liveness check on screen and leaves the outcome to subclasses through abstract hooks.
 * onActivityCreated reads the serialized arguments, works out dot size and colours, gets the view
 * model, subscribes to its LiveData streams, adds the transition view and asks for camera
 * permission. onResume opens the camera through CameraController with the model's frame forwarder
 * and callback, and a camera-open event adds the preview surface. When a transition ends, a
 * delayed runnable asks the model's liveness controller to send the target position. onPause
 * removes the surface, stops and clears that controller and releases the camera, guarded by the
 * same model lock the runnable takes.
 */
package com.bribetra.android.dot.face.fragment

import androidx.core.content.ContextCompat
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import camera2.CameraAccessException2
import camera2.CameraPreviewCallback
import com.bribetra.android.commons.camera.CameraController
import com.bribetra.android.commons.camera.legacy.CameraUtils
import com.bribetra.android.dot.face.R
import com.bribetra.android.dot.face.dto.Event2
import com.bribetra.android.dot.face.dto.LivenessCheckArguments
import com.bribetra.android.dot.face.dto.LivenessCheckArguments.TransitionType
import com.bribetra.android.dot.face.livenesscheck.LivenessCheckResult
import com.bribetra.android.dot.face.livenesscheck.controller.FaceLivenessState
import com.bribetra.android.dot.face.livenesscheck.liveness.SegmentPhoto
import com.bribetra.android.dot.face.utils.Utils
import app.liveness2.DotPositionInfo
import camera.preview.CameraSurfaceView
import app.strings.NativeCore
import app.ui.UiTaskRunnable
import transition.FadingTransitionView
import transition.InstantTransitionView
import transition.MovingTransitionView
import transition.TransitionView
import transition.TransitionViewHost
import app.facecapture.LivenessCheckViewModel
import app.facecapture.LivenessCheckViewModelFactory

/**
 * Subclasses implement the abstract hooks, which are called from LiveData observers on the main
 * thread, or from the camera event path.
 */
abstract class LivenessCheckFragment : Fragment() {

    companion object {
        /**
         * Runs once, when the companion is first initialized, and registers this class with
         * NativeCore.
         */
        init {
            NativeCore.registerClass(LivenessCheckFragment::class.java, 313)
        }

        @JvmField
        val ARGUMENTS: String? = null

        /**
         * The request code passed to requestPermissions and checked again in
         * onRequestPermissionsResult.
         */
        private const val PERMISSION_REQUEST_CAMERA = 0

        private val TAG = NativeCore.string(697775099).let { NativeCore.string(1926125538) + it }
    }

    private lateinit var livenessCheckFragmentContainer: ViewGroup
    private lateinit var cameraFrame: FrameLayout
    private lateinit var instructionTextView: TextView
    /**
     * Nullable because onPause removes and clears it, and the next camera-open success builds a
     * new one.
     */
    private var cameraTransparentSurfaceView: CameraSurfaceView? = null
    /**
     * Built in setupTransitionView and cast to TransitionViewHost wherever the dot is started,
     * moved or given a listener.
     */
    private var transitionalView: View? = null

    private var checkArguments: LivenessCheckArguments? = null

    /**
     * Converted from the dp value in the arguments during onActivityCreated and used only when no
     * custom drawable is given.
     */
    private var dotSizePixels: Float = 0f
    private var dotColorResId = 0
    private var backgroundColorResId = 0

    /**
     * Stays null if computing the preview rotation fails, so the ?.let blocks in onResume, onPause
     * and startLivenessCheck then do nothing.
     */
    private var livenessCheckModel: LivenessCheckViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_liveness_check, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        livenessCheckFragmentContainer = view.findViewById(R.id.liveness_check_fragment_container)
        cameraFrame = view.findViewById(R.id.camera_frame)
        instructionTextView = view.findViewById(R.id.instruction)
    }

    /**
     * onViewCreated runs first, so the views and viewLifecycleOwner exist here; the arguments have
     * to be read before any value derived from them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.let { bundle ->
            val key = NativeCore.string(467347643)
            if (bundle.containsKey(key)) {
                checkArguments = bundle.getSerializable(key) as LivenessCheckArguments?
            }
        }
        // A missing key and a stored null both end here, so the fragment cannot run without
        // arguments.
        if (checkArguments == null) {
            throw IllegalArgumentException(NativeCore.string(397244320))
        }

        dotSizePixels = Utils.toPixels(requireActivity(), checkArguments!!.dotSize, TypedValue.COMPLEX_UNIT_DIP)
        // With no colour given, the theme's colorAccent attribute is used; the background falls
        // back to white in the same way.
        dotColorResId = checkArguments!!.dotColorResId ?: Utils.resolveColorAttrResourceId(requireContext(), R.attr.colorAccent)
        backgroundColorResId = checkArguments!!.backgroundColorResId ?: android.R.color.white

        val factory = LivenessCheckViewModelFactory(requireActivity().application, checkArguments!!)

        // Worked out before the view model exists. On failure the method returns early, so no
        // model, observers, transition view or permission request are set up.
        val previewRotation = try {
            CameraUtils.calculatePreviewFrameRotationCompensation(requireContext(), checkArguments!!.cameraId)
        } catch (e: CameraAccessException2) {
            onCameraAccessFailed()
            return
        }

        // The fragment's viewModelStore can hand back an existing model, in which case the factory
        // is not used, but previewRotation is written again in every case.
        livenessCheckModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras).get(LivenessCheckViewModel::class.java).also {
            it.previewRotation = previewRotation
        }

        // Only the camera open success and failure events lead anywhere; see handleCameraEvent.
        livenessCheckModel!!.events.observe(viewLifecycleOwner) { event ->
            handleCameraEvent(event)
        }

        // start() builds the observer that shows the instruction and starts the dot;
        // startLivenessCheck triggers it by posting null.
        livenessCheckModel!!.livenessResults.observe(viewLifecycleOwner, start())

        livenessCheckModel!!.transitions.observe(viewLifecycleOwner, observeTransitions())

        livenessCheckModel!!.stateEvents.observe(viewLifecycleOwner, observeState())

        livenessCheckModel!!.resultEvents.observe(viewLifecycleOwner, observeResult())

        // The background is set before the transition view goes into the same container at index
        // 1.
        setupLivenessCheckFragmentContainer()

        setupTransitionView()

        // This only asks for permission. The camera itself is opened in onResume, and only once
        // permission is granted.
        checkPermissions()
    }

    /**
     * Every other event type is ignored.
     */
    fun handleCameraEvent(cameraEvent: Event2) {
        when (cameraEvent.type) {
            Event2.EventType.CAMERA_OPEN_SUCCESS -> onCameraOpenSuccess()
            Event2.EventType.CAMERA_OPEN_FAIL -> onCameraInitFailed()
            else -> {}
        }
    }

    private fun onCameraOpenSuccess() {
        try {
            // A CameraAccessException2 raised while building the preview surface goes to the same
            // hook as a failure while computing the rotation.
            addCameraLayoutToCameraFrameLayoutIfDoesNotExist()
        } catch (e: CameraAccessException2) {
            onCameraAccessFailed()
        }
    }

    abstract fun onCameraInitFailed()

    abstract fun onCameraAccessFailed()

    abstract fun onLivenessCheckDone(livenessScore: Float, facePhotoList: List<SegmentPhoto>)

    abstract fun onLivenessCheckFailedNoMoreSegments()

    abstract fun onLivenessCheckFailedEyesNotDetected()

    abstract fun onLivenessCheckFailedFaceTrackingFailed()

    abstract fun onLivenessStateChange(state: FaceLivenessState)

    abstract fun onNoCameraPermission()

    abstract fun onNoFrontCamera()

    abstract fun onCameraReady()

    /**
     * The camera_layout id check stops a second surface being added on repeated open events. As a
     * result, onCameraReady fires once per surface, i.e. again after each pause and resume.
     */
    private fun addCameraLayoutToCameraFrameLayoutIfDoesNotExist() {
        if (cameraFrame.findViewById<View>(R.id.camera_layout) == null) {
            addSurfaceViewToCameraFrameLayout()
            onCameraReady()
        }
    }

    private fun addSurfaceViewToCameraFrameLayout() {
        val activity = requireActivity()
        val args = checkArguments!!

        val cameraSurfaceView = CameraSurfaceView(activity)
        // The preview callback is bound to the configured camera id and follows the surface
        // through the holder's callbacks.
        val callback = CameraPreviewCallback(cameraSurfaceView.context, args.cameraId)

        cameraSurfaceView.holder.addCallback(callback)

        cameraTransparentSurfaceView = cameraSurfaceView.apply {
            // Giving the view this id is what lets the existence check in
            // addCameraLayoutToCameraFrameLayoutIfDoesNotExist find it.
            id = R.id.camera_layout
        }

        cameraFrame.addView(cameraTransparentSurfaceView)
    }

    private fun checkPermissions() {
        if (!isCameraPermissionGranted()) {
            requestCameraPermission()
        }
    }

    private fun isCameraPermissionGranted(): Boolean = ContextCompat.checkSelfPermission(requireContext(), NativeCore.string(1729584274)) == PackageManager.PERMISSION_GRANTED

    private fun requestCameraPermission() {
        val permissions = arrayOf(NativeCore.string(2131398657))
        requestPermissions(permissions, PERMISSION_REQUEST_CAMERA)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty permissions array returns without calling any hook.
        if (permissions.isEmpty()) {
            return
        }

        // Permission is checked again directly rather than through grantResults, and only a denial
        // leads to a hook call.
        if (requestCode == PERMISSION_REQUEST_CAMERA && !isCameraPermissionGranted()) {
            onNoCameraPermission()
        }
    }

    override fun onResume() {
        super.onResume()

        // Nothing opens if the model was never created or permission is still missing.
        livenessCheckModel?.let { model ->
            if (isCameraPermissionGranted()) {
                CameraController.getInstance().openAsync(model.arguments.cameraId, NativeCore.string(699443017), model.arguments.preferredCameraSize, model.frameForwarder, model.cameraCallback)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // The order is: remove the preview surface, stop and clear the controller under
        // controllerLock so a pending delayed runnable sees null, then release the camera.
        livenessCheckModel?.let { model ->
            cameraFrame.removeView(cameraTransparentSurfaceView)
            cameraTransparentSurfaceView = null

            synchronized(model.controllerLock) {
                model.livenessController?.stop()
                model.livenessController = null
            }
            CameraController.getInstance().releaseAsync(null)
        }
    }

    fun startLivenessCheck() {
        livenessCheckModel?.let { model ->
            model.livenessResults.value = null
        }
    }

    private fun setupLivenessCheckFragmentContainer() {
        livenessCheckFragmentContainer.setBackgroundResource(backgroundColorResId)
    }

    private fun setupTransitionView() {
        transitionalView = null
        // An instant transition is used in power-save mode, or when the global setting read as a
        // float is 0; it is treated as 1 when absent.
        val powerManager = requireContext().getSystemService(NativeCore.string(453219387)) as PowerManager

        if (powerManager.isPowerSaveMode || Settings.Global.getFloat(requireContext().contentResolver, NativeCore.string(1356459674), 1f) == 0f) {
            // Power saving or disabled animations: the transition happens instantly
            transitionalView = InstantTransitionView(requireContext())
        }

        if (transitionalView == null) {
            // transitionType must be non-null here, and any type other than MOVING or FADING
            // throws.
            transitionalView = when (checkArguments!!.transitionType!!) {
                TransitionType.MOVING -> MovingTransitionView(requireContext())
                TransitionType.FADING -> FadingTransitionView(requireContext())
                else -> throw IllegalArgumentException(NativeCore.string(96615381) + checkArguments!!.transitionType)
            }
        }

        (transitionalView as? TransitionView)?.let {
            // A custom drawable takes precedence over the plain dot sized by dotSizePixels and
            // coloured by dotColorResId.
            if (checkArguments!!.drawableResId != null) {
                (transitionalView as TransitionView).setup(checkArguments!!.drawableResId!!)
            } else {
                (transitionalView as TransitionView).setupDot(dotSizePixels, dotColorResId)
            }
        }

        (transitionalView as TransitionViewHost).setListener(transitionViewListener)

        // Index 1 places the transition view right after the container's first child.
        livenessCheckFragmentContainer.addView(transitionalView, 1)
    }

    private val transitionViewListener = object : TransitionViewHost.TransitionViewListener {
        override fun onTransitionEnd() {
            // Sending the target waits 150 ms; a LOST state removes this pending runnable before
            // it runs.
            transitionalView!!.postDelayed(delayedTransitionFinished, 150)
        }

    }

    private val delayedTransitionFinished = Runnable {
        val model = livenessCheckModel!!
        // The lock is shared with onPause, so a controller that has been stopped and cleared is
        // never called; if it is null, nothing is sent.
        synchronized(model.controllerLock) {
            model.livenessController?.sendTargetPosition()
        }
    }

    fun restartTransitionView() {
        (transitionalView as TransitionViewHost).startTransition()
    }

    /**
     * Each position the model publishes moves the dot straight to it.
     */
    private fun observeTransitions() = Observer<DotPositionInfo> { info ->
        (transitionalView as TransitionViewHost).moveTo(info)
    }

    private fun start() = Observer<LivenessCheckResult?> { result ->
        showInstructionText(when {
            // Only result state 3 selects the no-eyes wording; a null result or any other state
            // uses the standard wording.
            result?.state == 3 -> R.string.dot_liveness_check_instruction_watch_object_no_eyes
            else -> R.string.dot_liveness_check_instruction_watch_object
        })

        (transitionalView as TransitionViewHost).startTransition()

        // After a 2000 ms start delay, a property named by a NativeCore string is animated from 1
        // to 0 on the instruction text. When it ends, a UiTaskRunnable with value 3 is queued on
        // the model's executor.
        ObjectAnimator.ofFloat(instructionTextView, NativeCore.string(784236265), 1f, 0f).apply {
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    val model = livenessCheckModel!!
                    model.executor.execute(UiTaskRunnable(model, 3))
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            this.startDelay = 2000
            this.start()
        }
    }

    private fun observeState(): Observer<FaceLivenessState?> {
        return Observer { state ->
            if (state != null) {
                // The subclass hears about every non-null state before the instruction text
                // changes; a null state is ignored.
                onLivenessStateChange(state)

                when (state) {
                    FaceLivenessState.OK -> {
                        hideInstructionText()
                    }
                    FaceLivenessState.LOST -> {
                        // Cancels a pending target-position send, so a lost face does not receive
                        // a new target.
                        transitionalView!!.removeCallbacks(delayedTransitionFinished)
                        showInstructionText(R.string.dot_liveness_check_instruction_look_straight)
                    }
                    FaceLivenessState.NO_FACE -> {
                        showInstructionText(R.string.dot_liveness_check_instruction_look_straight)
                    }
                    FaceLivenessState.LOW_QUALITY_FACE -> {
                        showInstructionText((R.string.dot_liveness_check_instruction_low_quality_face))
                    }
                    FaceLivenessState.TOO_CLOSE -> {
                        showInstructionText(R.string.dot_face_capture_instruction_step_position_too_close)
                    }
                    FaceLivenessState.TOO_FAR -> {
                        showInstructionText(R.string.dot_face_capture_instruction_step_position_too_far)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Result states 1 to 6 map to one hook each, and only state 1 passes the score and segment
     * photos; any other value is ignored.
     */
    private fun observeResult() = Observer<LivenessCheckResult> { result ->
        when (result.state) {
            1 -> onLivenessCheckDone(result.score, result.segmentPhotoList)
            2 -> onLivenessCheckFailedNoMoreSegments()
            3 -> onLivenessCheckFailedEyesNotDetected()
            4 -> onLivenessCheckFailedFaceTrackingFailed()
            5 -> onNoFrontCamera()
            6 -> onNoCameraPermission()
            else -> {
            }
        }
    }

    private fun showInstructionText(resId: Int) {
        instructionTextView.setText(resId)
        // Setting alpha back to 1 undoes the instruction fade in start() and the hide on the OK
        // state.
        instructionTextView.alpha = 1f
    }

    private fun hideInstructionText() {
        instructionTextView.alpha = 0f
    }

}
