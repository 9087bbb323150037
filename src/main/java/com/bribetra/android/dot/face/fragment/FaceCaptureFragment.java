/*
 * Runs a face capture screen as an abstract fragment and leaves five outcomes to subclasses:
 * camera access failure, camera init failure, capture success, step change and a missing
 * permission. Setup in onActivityCreated reads the serialized arguments, builds the view model
 * through a factory and observes four of its streams. Those streams drive the preview layout, the
 * overlay, the instruction banner and the abstract callbacks. onResume opens the camera
 * asynchronously with the model's callbacks and starts a new face detector under the model's lock;
 * onPause detaches the preview and releases the model. Instruction changes are debounced through
 * one cancellable Runnable posted on the text view.
 */
package com.bribetra.android.dot.face.fragment;

import preview.CameraPreviewLayout;

import capture.CaptureState;
import capture.DrawingData;
import capture.FaceDetectionTask;
import capture.FaceDetector;

import androidx.core.content.ContextCompat;

import model.FaceCaptureViewModel;
import model.FaceCaptureViewModelFactory;

import overlay.FaceCircleLayer;
import overlay.LayerRegistry;

import state.CaptureStateMachine;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.commons.camera.legacy.CameraUtils;
import com.bribetra.android.commons.camera.model.CameraSize;
import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.dto.CameraOpenResult;
import com.bribetra.android.dot.face.dto.FaceCaptureArguments;
import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.facecapture.steps.CaptureStepId;
import com.bribetra.android.dot.face.facemodel.DetectedFace;
import com.bribetra.android.dot.face.utils.Utils;
import com.bribetra.android.dot.face.view.OverlayView;

import jvm.ClassReferences;

import kotlin.jvm.internal.ClassReference;

import viewmodel.ViewModelProviderImpl;

import strings.StringDecoder;

import tracking.LifecycleTracker;

import hardware.CameraAccessException;
import hardware.CameraHardware;
import hardware.CameraInfoSource;
import hardware.DefaultCameraHardware;
import hardware.PreviewConfig;

/**
 * Subclasses must implement the five abstract callbacks; every other member is private or a
 * lifecycle override.
 */
public abstract class FaceCaptureFragment extends Fragment {

    public static final String ARGUMENTS = null;

    /**
     * Request code sent with the permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 0;

    private static final int MINIMUM_INSTRUCTION_DISPLAY_DURATION_MILLIS = 0;

    private static final float OPTIMAL_EYE_DIST_RATIO = 0.0F;

    private static final String TAG;

    static {
        // Registration comes first in this block, and TAG is then built from two decoded strings
        // joined together.
        StringDecoder.register(FaceCaptureFragment.class, 1268);
        TAG = StringDecoder.decode(37676).concat(StringDecoder.decode(37675));
    }

    /**
     * Consulted only to ask whether the chosen camera's preview is mirrored, which is passed on
     * each overlay update.
     */
    private final CameraHardware cameraHardware = new DefaultCameraHardware(new CameraInfoSource());

    private TextView instructionTextView;

    private ImageView instructionImageView;

    private FrameLayout cameraFrameLayout;

    private OverlayView previewOverlayView;

    private CameraPreviewLayout cameraLayout;

    /**
     * Stays null until onActivityCreated finishes; onPause and onResume return early while it is
     * null.
     */
    private FaceCaptureViewModel faceCaptureModel;

    /**
     * Set from the fragment's argument bundle in onActivityCreated, which throws if the bundle
     * does not supply it.
     */
    private FaceCaptureArguments arguments;

    /**
     * String resource of the last instruction submitted; 0 until the first one, and again after
     * IDLE drops a pending one.
     */
    private int instructionText;

    /**
     * Pending delayed banner update posted on instructionTextView; it is kept so a newer
     * instruction or an IDLE state can cancel it.
     */
    private Runnable instructionShowJob = null;

    /**
     * Passes previewConfigListener so config changes from the layout reach the model; a
     * CameraAccessException from construction propagates to onCameraOpenSuccess.
     */
    private void addCameraLayoutToCameraFrameLayout(final Camera.Size previewSize) throws CameraAccessException {

        cameraLayout = new CameraPreviewLayout(
                getContext(),
                R.id.camera_layout,
                previewSize,
                arguments.getCameraId(),
                arguments.getCameraPreviewScaleType(),
                previewConfigListener
        );
        cameraFrameLayout.addView(cameraLayout);
    }

    private void addCameraLayoutToCameraFrameLayoutIfDoesNotExist(final Camera.Size previewSize) throws CameraAccessException {

        // A success result arriving while a preview is still attached finds it by id and adds
        // nothing, so two previews can never be stacked.
        final View view = cameraFrameLayout.findViewById(R.id.camera_layout);
        if (view != null) {
            return;
        }
        addCameraLayoutToCameraFrameLayout(previewSize);
    }

    /**
     * Without the check animation, success is reported at once; otherwise the preview is detached,
     * the model released and the circle cleared, and then a checkmark is shown before success is
     * reported.
     */
    private void captureDone() {

        if (!arguments.isShowCheckAnimation()) {
            onCaptureSuccess(faceCaptureModel.detectedFace);

        } else {
            cameraFrameLayout.removeView(cameraLayout);
            cameraLayout = null;

            faceCaptureModel.release();

            removeFaceCircle();

            if (Utils.isAnimationSupported()) {
                instructionImageView.setImageResource(R.drawable.avd_done_big);

                // The resource may inflate as the framework or the compat animated drawable, so
                // both are tried; any other drawable type is shown without being started.
                if (instructionImageView.getDrawable() instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) instructionImageView.getDrawable()).start();

                } else if (instructionImageView.getDrawable() instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) instructionImageView.getDrawable()).start();
                }

            } else {
                instructionImageView.setImageResource(R.drawable.ic_done_big);
            }

            // keep the checkmark on screen before reporting success
            instructionImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCaptureSuccess(faceCaptureModel.detectedFace);
                }
            }, 2000);
        }
    }

    /**
     * Only asks when permission is missing; the answer arrives in onRequestPermissionsResult.
     */
    private void checkPermissions() {

        if (!isCameraPermissionGranted()) {
            requestCameraPermission();
        }
    }

    private boolean isCameraPermissionGranted() {
        return ContextCompat.checkSelfPermission(requireContext(), StringDecoder.decode(37677))
                == PackageManager.PERMISSION_GRANTED;
    }

    private void onCameraOpenSuccess(final CameraOpenResult cameraOpenCallbackResult) {

        // A success result carries the preview size as its payload, which is cast here to size the
        // preview layout.
        final Camera.Size previewSize = (Camera.Size) cameraOpenCallbackResult.payload;

        try {
            addCameraLayoutToCameraFrameLayoutIfDoesNotExist(previewSize);

        } catch (final CameraAccessException exception) {
            onCameraAccessFailed();
        }
    }

    private void removeFaceCircle() {
        // Passes a null circle and face, progress 100 with the valid color and mirroring off.
        previewOverlayView.update(
                null,
                100,
                R.color.dot_face_capture_progress_valid,
                null,
                false
        );
    }

    private void requestCameraPermission() {
        requestPermissions(
                new String[]{StringDecoder.decode(37678)},
                PERMISSION_REQUEST_CAMERA
        );
    }

    private void setupPreviewOverlayView() {
        // Multiplied later by the shorter display side to size the face circle: a 1080 by 1920
        // display gives 1080 × 0.19 = 205.2, truncated to 205.
        previewOverlayView.optimalEyeDistanceRatio = 0.19f;
    }

    /**
     * The timer restarts only when the resource differs from the last one submitted, so repeating
     * the same text does not postpone it. The field is updated on submission rather than on
     * display, so A, B, A within 800 ms ends up showing A.
     */
    private void showInstructionDelayed(final int instructionText, final int instructionTextColor, final int backgroundResId) {

        if (instructionText != this.instructionText) {
            this.instructionText = instructionText;

            if (instructionShowJob != null) {
                instructionTextView.removeCallbacks(instructionShowJob);
            }
            instructionShowJob = () -> updateInstructionTextView(instructionText, instructionTextColor, backgroundResId);
            instructionTextView.postDelayed(instructionShowJob, 800L);
        }
    }

    /**
     * Cancelling first stops an older delayed job from overwriting this text later.
     */
    private void showInstructionInstantly(final int instructionText, final int instructionTextColor, final int backgroundResId) {

        if (instructionShowJob != null) {
            instructionTextView.removeCallbacks(instructionShowJob);
        }
        updateInstructionTextView(instructionText, instructionTextColor, backgroundResId);
        this.instructionText = instructionText;
    }

    /**
     * Shows instruction to the user. The second call replaces the first one, etc.
     *
     * @param instructionText          String resource of the instruction.
     * @param instructionTextColor     Color of the instruction.
     * @param backgroundResId          Background color or drawable resource of the instruction.
     * @param showInstructionImmediate If true it is shown instantly, otherwise after a delay.
     */
    private void submitInstruction(
            final int instructionText,
            final int instructionTextColor,
            final int backgroundResId,
            final boolean showInstructionImmediate
    ) {
        if (showInstructionImmediate) {
            showInstructionInstantly(instructionText, instructionTextColor, backgroundResId);

        } else {
            showInstructionDelayed(instructionText, instructionTextColor, backgroundResId);
        }
    }

    /**
     * The text color is an already resolved color value, while the background and the text are
     * resource ids.
     */
    private void updateInstructionTextView(final int instructionText, final int instructionTextColor, final int backgroundResId) {

        instructionTextView.setBackgroundResource(backgroundResId);
        instructionTextView.setTextColor(instructionTextColor);
        instructionTextView.setText(instructionText);
    }

    /**
     * Stores the layout's latest preview config in the model; changes that arrive before the model
     * exists are dropped.
     */
    private final CameraPreviewLayout.PreviewConfigListener previewConfigListener = new CameraPreviewLayout.PreviewConfigListener() {
        @Override
        public void onPreviewConfigChanged(final PreviewConfig previewConfig) {
            if (faceCaptureModel != null) {
                faceCaptureModel.previewConfig = previewConfig;
            }
        }
    };

    private void updatePreviewOverlayView(final DrawingData drawingData) {

        // In IDLE the banner is hidden and any pending update is cancelled. Resetting
        // instructionText to 0 makes the next non-IDLE frame show its text instantly, but the
        // reset happens only when a job was pending.
        if (drawingData.stateName == CaptureStateMachine.StateName.IDLE) {
            instructionTextView.setVisibility(View.GONE);

            if (instructionShowJob != null) {
                instructionTextView.removeCallbacks(instructionShowJob);
                instructionShowJob = null;
                instructionText = 0;
            }
            return;
        }

        instructionTextView.setVisibility(View.VISIBLE);

        // recalculate the overlay geometry when the preview configuration changes and the view is laid out
        final PreviewConfig previewConfig = drawingData.previewConfig;
        // The geometry is recomputed only when the config differs and the overlay has been laid
        // out. A zero-size overlay leaves its stored config unchanged, so the next frame tries
        // again.
        if (!previewConfig.equals(previewOverlayView.previewConfig)
                && previewOverlayView.getWidth() != 0
                && previewOverlayView.getHeight() != 0) {
            previewOverlayView.previewConfig = previewConfig;
            // Scale maps preview pixels to display pixels: a display width of 1080 over a preview
            // width of 800 gives 1.35.
            previewOverlayView.previewScaleX = (double) previewConfig.displaySize.calculateWidth() / previewConfig.previewSize.getWidth();
            previewOverlayView.previewScaleY = (double) previewConfig.displaySize.calculateHeight() / previewConfig.previewSize.getHeight();
            previewOverlayView.previewOrientation = previewConfig.orientation;

            final int faceCircleSize = (int) (Math.min(previewConfig.displaySize.calculateWidth(), previewConfig.displaySize.calculateHeight())
                    * previewOverlayView.optimalEyeDistanceRatio);

            final LayerRegistry layers = previewOverlayView.layers;
            // Each config change resets the circle to the invalid color and the new size; the
            // dirty flag makes the layer redraw on redraw().
            layers.get(FaceCircleLayer.class).color = ContextCompat.getColor(previewOverlayView.getContext(),
                    R.color.dot_face_capture_progress_invalid);
            layers.get(FaceCircleLayer.class).size = faceCircleSize;
            layers.get(FaceCircleLayer.class).dirty = true;
            previewOverlayView.redraw();
        }

        previewOverlayView.update(drawingData.circle, drawingData.progress,
                drawingData.progressColorResId, drawingData.face,
                cameraHardware.isMirrored(arguments.getCameraId()));

        // CAPTURING bypasses the 800 ms debounce, as does the first instruction while
        // instructionText is still 0.
        final boolean showInstructionImmediate = drawingData.stateName == CaptureStateMachine.StateName.CAPTURING || instructionText == 0;

        final int instructionTextColor = ContextCompat.getColor(getContext(), drawingData.instructionTextColorResId);

        submitInstruction(drawingData.instructionTextResId, instructionTextColor, drawingData.instructionBackgroundResId, showInstructionImmediate);
    }

    /**
     * Statuses other than the two handled here are ignored.
     */
    private void onCameraOpenResult(final CameraOpenResult cameraOpenCallbackResult) {
        switch (cameraOpenCallbackResult.status) {
            case CAMERA_OPEN_FAIL:
                onCameraInitFailed();
                break;
            case CAMERA_OPEN_SUCCESS:
                onCameraOpenSuccess(cameraOpenCallbackResult);
                break;
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final String argumentsKey = StringDecoder.decode(37679);
        if (getArguments() != null && getArguments().containsKey(argumentsKey)) {
            arguments = (FaceCaptureArguments) getArguments().getSerializable(argumentsKey);
        }

        // The fragment cannot run without FaceCaptureArguments stored under the decoded key.
        if (arguments == null) {
            throw new IllegalArgumentException(StringDecoder.decode(37684));
        }

        final FaceCaptureViewModelFactory modelFactory = new FaceCaptureViewModelFactory(
                getActivity().getApplication(),
                arguments
        );

        // The rotation is computed before the model is created. On failure the method returns with
        // faceCaptureModel still null, so no observers are attached, no permission check runs and
        // the lifecycle hooks do nothing.
        final int previewFrameRotation;
        try {
            previewFrameRotation = CameraUtils.calculatePreviewFrameRotationCompensation(
                    getContext(),
                    arguments.getCameraId()
            );

        } catch (final CameraAccessException e) {
            onCameraAccessFailed();
            return;
        }

        final ViewModelProviderImpl viewModelProvider = new ViewModelProviderImpl(
                getViewModelStore(),
                modelFactory,
                getDefaultViewModelCreationExtras()
        );
        // The model's lookup key is a decoded prefix joined with the model's qualified class name;
        // a class without one is rejected.
        final ClassReference modelClass = ClassReferences.of(FaceCaptureViewModel.class);
        final String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException(StringDecoder.decode(37683));
        }
        faceCaptureModel = (FaceCaptureViewModel) viewModelProvider.getViewModel(
                modelClass,
                StringDecoder.decode(37682).concat(qualifiedName)
        );
        faceCaptureModel.previewFrameRotationCompensation = previewFrameRotation;

        // Observers are bound to the view's lifecycle owner, so they stop when the fragment's view
        // is destroyed.
        faceCaptureModel.cameraOpenResult.observe(getViewLifecycleOwner(), result -> onCameraOpenResult(result));

        faceCaptureModel.drawingData.observe(getViewLifecycleOwner(), drawingData -> updatePreviewOverlayView(drawingData));

        // Null states are skipped, so onCaptureStateChange always receives a state's step id and
        // photo.
        faceCaptureModel.captureState.observe(getViewLifecycleOwner(), (CaptureState captureState) -> {
            if (captureState != null) {
                onCaptureStateChange(captureState.stepId, captureState.photo);
            }
        });

        faceCaptureModel.captureDone.observe(getViewLifecycleOwner(), (Void unused) -> captureDone());

        setupPreviewOverlayView();
        checkPermissions();
    }

    public abstract void onCameraAccessFailed();

    public abstract void onCameraInitFailed();

    public abstract void onCaptureSuccess(final DetectedFace detectedFace);

    public abstract void onCaptureStateChange(final CaptureStepId captureStepId, final Photo photo);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_face_capture, container, false);
        return view;
    }

    public abstract void onNoCameraPermission();

    @Override
    public void onPause() {
        LifecycleTracker.onLifecycleEvent(this, 2);

        super.onPause();

        if (faceCaptureModel == null) {
            return;
        }

        // captureDone may already have detached the layout and nulled it. Detaching here lets the
        // next success result add a fresh one.
        if (cameraLayout != null) {
            cameraFrameLayout.removeView(cameraLayout);
            cameraLayout = null;
        }

        faceCaptureModel.release();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        // Empty permission arrays are ignored.
        if (permissions.length == 0) {
            return;
        }

        if (requestCode == PERMISSION_REQUEST_CAMERA) {

            // The check reads the current permission state rather than grantResults. A grant does
            // nothing here; the camera is opened by onResume.
            if (!isCameraPermissionGranted()) {
                onNoCameraPermission();
            }
        }
    }

    @Override
    public void onResume() {
        LifecycleTracker.onLifecycleEvent(this, 3);

        super.onResume();

        if (faceCaptureModel == null) {
            return;
        }

        // Without permission neither the camera nor the detector is started.
        if (!isCameraPermissionGranted()) {
            return;
        }

        final CameraController cameraController = CameraController.getInstance();
        final int cameraId = faceCaptureModel.arguments.getCameraId();
        // 800 by 600 is the size requested; the layout is built from the Camera.Size in the
        // success result's payload.
        final CameraSize previewSize = CameraSize.of(800, 600);
        final Camera.PreviewCallback previewCallback = faceCaptureModel.previewCallback;
        final CameraController.OpenCallback openCallback = faceCaptureModel.cameraOpenCallback;
        cameraController.openAsync(cameraId, StringDecoder.decode(37685), previewSize, previewCallback, openCallback);

        // A new detector is made on each resume from the minimum and maximum face size ratios. Its
        // listener is set before the task is submitted so that detections reach the model, and
        // running is set true last.
        synchronized (faceCaptureModel.lock) {
            final FaceDetector faceDetector = new FaceDetector(
                    faceCaptureModel.arguments.getMinFaceSizeRatio(),
                    faceCaptureModel.arguments.getMaxFaceSizeRatio()
            );
            faceCaptureModel.faceDetector = faceDetector;
            faceDetector.listener = faceCaptureModel.detectionListener;
            faceDetector.executor.submit(new FaceDetectionTask(faceDetector));
            faceCaptureModel.running.set(true);
        }
    }

    @Override
    public void onStart() {
        LifecycleTracker.onLifecycleEvent(this, 0);
        super.onStart();
    }

    @Override
    public void onStop() {
        LifecycleTracker.onLifecycleEvent(this, 1);
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observers set up in onActivityCreated write to these fields, so they must be found
        // here first.
        cameraFrameLayout = view.findViewById(R.id.camera_frame);

        previewOverlayView = view.findViewById(R.id.preview_overlay);
        instructionTextView = view.findViewById(R.id.instruction_text);

        instructionImageView = view.findViewById(R.id.instruction_image);
    }
}
