/*
 * Hosts a camera preview for face capture and draws markers over it for the faces found, leaving
 * failure, permission and capture handling to subclasses through four abstract hooks.
 * onActivityCreated builds the FaceCaptureSimpleViewModel from the serialized
 * FaceCaptureSimpleArguments and subscribes to its camera events, face list and single captured
 * face. onResume opens the camera and starts a FaceTracker, and onPause tears both down. The
 * tracker and the preview flag are shared with the view model and are only changed while holding
 * model.lock. Camera-open events add the preview view, and face-list updates reposition and
 * rescale the overlay markers.
 */
package com.bribetra.android.dot.face.fragment

import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.facecapture.FaceCaptureSimpleViewModel
import app.facecapture.FaceCaptureSimpleViewModelFactory
import app.passport.FaceSnapshot
import app.passport.FaceTracker
import app.passport.TrackerInitTask
import camera.preview.CameraPreviewView
import camera2.CameraAccessException2
import camera2.RfidReadCallback
import camera2.CameraProvider
import camera2.PreviewTransform
import camera2.SystemCameraProvider
import com.bribetra.android.commons.camera.CameraController
import com.bribetra.android.commons.camera.legacy.CameraUtils
import com.bribetra.android.commons.camera.model.CameraSize
import com.bribetra.android.dot.face.R
import com.bribetra.android.dot.face.dto.Event2
import com.bribetra.android.dot.face.dto.FaceCaptureSimpleArguments
import com.bribetra.android.dot.face.facemodel.DetectedFace
import com.bribetra.android.dot.face.view.FacesOverlayView
import face.scoring.GeometryUtils
import app.geometry.Position
import overlay.LandmarkFeature
import app.strings.H_2

/**
 * Subclasses supply the four reactions below; this class only decides when each one fires.
 */
abstract class FaceCaptureSimpleFragment : Fragment() {

    companion object {
        init {
            H_2.a(FaceCaptureSimpleFragment::class.java, 533)
        }

        @JvmField
        val ARGUMENTS: String? = null
        /**
         * Request code matched in onRequestPermissionsResult; only results with this code can
         * trigger onNoCameraPermission.
         */
        private const val PERMISSION_REQUEST_CAMERA = 0
        private val TAG = H_2.d(77751008) + H_2.d(1380956234)

        /** The detected-face observer's step, for the shared Java observers (PaymentCheckConsumer kind 0). */
        @JvmStatic
        fun deliverDetectedFace(fragment: FaceCaptureSimpleFragment, face: DetectedFace?) = fragment.onCapture(face)
    }

    /**
     * Called when the camera id cannot be accessed, either while computing the preview rotation or
     * while adding the preview view.
     */
    abstract fun onCameraAccessFailed()

    /**
     * Called for a CAMERA_OPEN_FAIL event from the view model.
     */
    abstract fun onCameraInitFailed()

    /**
     * Receives each value of the view model's detectedFace, including null.
     */
    abstract fun onCapture(face: DetectedFace?)

    /**
     * Called when the permission is still not granted after a request with
     * PERMISSION_REQUEST_CAMERA returns.
     */
    abstract fun onNoCameraPermission()

    private val cameraHardware: CameraProvider = SystemCameraProvider(RfidReadCallback())

    private lateinit var cameraFrameLayout: FrameLayout
    private lateinit var previewOverlayView: FacesOverlayView
    /**
     * Null until the camera opens successfully, and reset to null in onPause after the view is
     * removed.
     */
    private var cameraLayout: CameraPreviewView? = null
    private var captureArguments: FaceCaptureSimpleArguments? = null
    private var faceCaptureSimpleModel: FaceCaptureSimpleViewModel? = null

    /**
     * Passes the laid-out preview geometry back to the view model so frame coordinates can be
     * related to the view.
     */
    private val previewConfigListener = object : CameraPreviewView.PreviewLayoutListener {
        override fun onPreviewLayout(config: PreviewTransform) {
            faceCaptureSimpleModel?.previewResolution = config
        }
    }

    private fun addCameraLayoutToCameraFrameLayout(previewSize: Camera.Size) {
        // Both argument reads assume onActivityCreated has already set captureArguments; it throws
        // before this point if it could not.
        cameraLayout = CameraPreviewView(context, R.id.camera_layout,
            previewSize, captureArguments!!.cameraId, captureArguments!!.cameraPreviewScaleType, previewConfigListener)

        cameraFrameLayout.addView(cameraLayout)
    }

    private fun addCameraLayoutToCameraFrameLayoutIfDoesNotExist(previewSize: Camera.Size) {
        // Keeps repeated open-success events from stacking previews; the check fails again after
        // onPause removes the view, so the next open adds a fresh one.
        if (cameraFrameLayout.findViewById<View>(R.id.camera_layout) != null) {
            return
        }

        addCameraLayoutToCameraFrameLayout(previewSize)
    }

    private fun checkPermissions() {
        if (!isCameraPermissionGranted()) {
            requestCameraPermission()
        }
    }

    private fun isCameraPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), H_2.d(1251615789)) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The payload of an open-success event must be a Camera.Size, or the cast throws.
     */
    private fun onCameraOpenSuccess(open: Event2) {
        val size = open.payload as Camera.Size
        try {
            addCameraLayoutToCameraFrameLayoutIfDoesNotExist(size)
        } catch (e: CameraAccessException2) {
            onCameraAccessFailed()
        }
    }

    /**
     * Event types other than open fail and open success are ignored.
     */
    fun handleCameraEvent(it: Event2) {
            when (it.type) {
                Event2.EventType.CAMERA_OPEN_FAIL -> {
                    onCameraInitFailed()
                }
                Event2.EventType.CAMERA_OPEN_SUCCESS -> {
                    onCameraOpenSuccess(it)
                }
                else -> {
                }
            }
    }

    private fun requestCameraPermission() {
        requestPermissions(arrayOf(H_2.d(1366073878)), PERMISSION_REQUEST_CAMERA)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null) {
            // The arguments are read only under this key, and a missing key or a null value both
            // end in the exception below.
            val argumentsKey = H_2.d(151881744)
            if (arguments!!.containsKey(argumentsKey)) {
                captureArguments = arguments!!.getSerializable(argumentsKey) as FaceCaptureSimpleArguments?
            }
        }

        if (captureArguments == null) {
            throw IllegalArgumentException(H_2.d(141946213))
        }

        val viewModelFactory = FaceCaptureSimpleViewModelFactory(
            activity!!.application, captureArguments!!
        )

        // If this throws, the method returns before the view model is created, so
        // faceCaptureSimpleModel stays null and onResume and onPause do nothing.
        val previewRotation = try {
            CameraUtils.calculatePreviewFrameRotationCompensation(context, captureArguments!!.cameraId)
        } catch (e: CameraAccessException2) {
            onCameraAccessFailed()
            return
        }

        val provider = ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)
        val className = requireNotNull(FaceCaptureSimpleViewModel::class.qualifiedName) { H_2.d(1567863003) }
        // A keyed lookup, so later calls with the same key return the same view model instance
        // from this fragment's viewModelStore.
        faceCaptureSimpleModel = provider[H_2.d(1870369495) + className, FaceCaptureSimpleViewModel::class.java]

        faceCaptureSimpleModel!!.previewRotation = previewRotation

        val detectedFaceObserver = Observer<DetectedFace> {
            onCapture(it)
        }

        // A null list hides every marker; otherwise the first snapshot's photo sets the overlay
        // geometry for the whole list.
        val detectedFacesObserver = Observer<MutableList<FaceSnapshot>?> {
            if (it != null) {
                val snapshot = it[0].photo
                val previewConfig = snapshot.previewConfig
                val size = snapshot.calculateTransformedImageSize()
                val previewRect = previewConfig.cropRect
                // Rebuilds the preview transform using the transformed image size as the source
                // size, so it can be compared with the one the overlay already holds.
                val transformedConfig = PreviewTransform(size, previewConfig.targetSize, previewConfig.scaleType,
                    previewRect, previewConfig.zoom)
                // Recompute the overlay scaling only when the preview geometry changed
                if (transformedConfig != previewOverlayView.previewFrame) {
                    previewOverlayView.previewFrame = transformedConfig
                    // Example: a crop width of 1080 over a transformed width of 540 gives scaleX
                    // 2.0; scaleY uses the stored crop height and source height in the same way.
                    previewOverlayView.scaleX = previewRect.calculateWidth().toDouble() / size.getWidth()
                    previewOverlayView.scaleY = previewOverlayView.previewFrame.cropRect.calculateHeight().toDouble() /
                        previewOverlayView.previewFrame.sourceSize.getHeight()
                    // The zoom becomes the marker size factor: an eye distance of 50 at zoom 1.5
                    // gives a marker size of 75.
                    previewOverlayView.sizeScale = previewOverlayView.previewFrame.zoom.toDouble()
                    previewOverlayView.setWillNotDraw(false)
                    previewOverlayView.postInvalidate()
                }

                // Checked on every update because it decides whether face centers are mirrored.
                val cameraFacing = cameraHardware.isFrontCamera(captureArguments!!.cameraId)

                // The overlay holds a fixed set of 10 face markers
                for (j in 0 until 10) {
                    // Slots past the end of the list are hidden, so markers from an earlier,
                    // larger list do not linger.
                    if (j < it.size) {
                        var detokenize = it[j].center
                        // Example: with a source width of 640, a center at x = 100 becomes x = 540
                        // and y is unchanged.
                        if (cameraFacing) {
                            // Mirror horizontally for the front camera
                            detokenize = Position(previewOverlayView.previewFrame.sourceSize.getWidth() - detokenize.x,
                                detokenize.y)
                        }
                        (previewOverlayView.features[j] as LandmarkFeature).size = (it[j].eyeDistance * previewOverlayView.sizeScale).toInt()
                        (previewOverlayView.features[j] as LandmarkFeature).position = GeometryUtils.toView(
                            GeometryUtils.scale(detokenize,
                                previewOverlayView.scaleX,
                                previewOverlayView.scaleY),
                            previewOverlayView.previewFrame)
                        (previewOverlayView.features[j] as LandmarkFeature).visible = true
                    } else {
                        (previewOverlayView.features[j] as LandmarkFeature).visible = false
                    }
                }
                // Redraws even when the geometry did not change, because the marker positions did.
                previewOverlayView.setWillNotDraw(false)
                previewOverlayView.postInvalidate()
            }
            else previewOverlayView.hideFeatures()

        }

        val cameraEventsObserver = Observer<Event2> { handleCameraEvent(it) }

        // All three observers are bound to the view lifecycle, so they stop when the view is
        // destroyed.
        faceCaptureSimpleModel!!.cameraEvents.observe(viewLifecycleOwner, cameraEventsObserver)

        faceCaptureSimpleModel!!.detectedFaces.observe(viewLifecycleOwner, detectedFacesObserver)

        faceCaptureSimpleModel!!.detectedFace.observe(viewLifecycleOwner, detectedFaceObserver)

        // Runs after the observers are attached; onResume opens the camera only once the
        // permission check passes.
        checkPermissions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_face_capture_simple, container, false)
    }

    override fun onPause() {
        super.onPause()

        if (faceCaptureSimpleModel == null) {
            return
        }

        // The preview view is removed first, so a later open-success event adds a new one.
        cameraFrameLayout.removeView(cameraLayout)
        cameraLayout = null

        val model = faceCaptureSimpleModel!!
        // Stops preview processing and closes the tracker under the same lock onResume uses to
        // create it, so the two never interleave.
        synchronized(model.lock) {
            model.previewActive.set(false)
            val tracker = model.photoProcessor
            if (tracker != null) {
                tracker.close()
                model.photoProcessor = null
            }
        }

        // The camera is released asynchronously, after the tracker is closed.
        CameraController.getInstance().releaseAsync(null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty permissions array produces no callback to subclasses.
        if (permissions.size == 0) {
            return
        }

        // Uses a fresh permission check rather than grantResults to decide on
        // onNoCameraPermission.
        if (requestCode == PERMISSION_REQUEST_CAMERA && !isCameraPermissionGranted()) {
            onNoCameraPermission()
        }
    }

    override fun onResume() {
        super.onResume()

        // Returns without opening anything while the view model is missing or the permission is
        // not granted.
        if (faceCaptureSimpleModel == null || !isCameraPermissionGranted()) {
            return
        }

        val model = faceCaptureSimpleModel!!
        val instance = CameraController.getInstance()
        // Requested preview resolution
        val size = CameraSize.of(800, 600)
        // Frames go to the view model's previewCallback and open results to its cameraCallback,
        // which feed the observers set up in onActivityCreated.
        instance.openAsync(model.arguments.cameraId, H_2.d(1005043780), size, model.previewCallback, model.cameraCallback)
        synchronized(model.lock) {
            val tracker = FaceTracker(model.arguments.minFaceSizeRatio, model.arguments.maxFaceSizeRatio)
            model.photoProcessor = tracker
            tracker.listener = model.captureListener
            // Tracker initialisation runs on the tracker's own executor; previewActive is set
            // inside the lock only after the tracker and its listener are in place.
            tracker.executor.submit(TrackerInitTask(tracker))
            model.previewActive.set(true)
        }
    }

    /**
     * Both layouts must be found here, because the event and face observers use them without null
     * checks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cameraFrameLayout = view.findViewById(R.id.camera_frame)
        previewOverlayView = view.findViewById(R.id.preview_overlay)
    }

    /**
     * Only raises the view model's faceRequested flag; nothing happens if the view model was never
     * created.
     */
    fun requestPhoto() {
        faceCaptureSimpleModel?.faceRequested?.set(true)
    }
}
