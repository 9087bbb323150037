/*
 * Runs a two-phase face screen: first a face capture, then a liveness check in which a dot moves
 * or fades across the screen. onActivityCreated gets a view model that owns the camera callbacks,
 * face tracker and liveness controller. This fragment observes the model's event stream and step
 * states and turns them into overlay animations, instruction text and calls to the abstract
 * callbacks a subclass implements. onResume opens the camera and, while captureCount is 0, starts
 * a face tracker; onPause removes the preview, stops tracking or liveness and releases the camera.
 * The model's livenessLock guards the liveness controller in the fade-end listener, the transition
 * listener and onPause.
 */
package com.bribetra.android.dot.face.fragment;

import app.camera.preview.CameraPreview;

import face.tracking.FaceTracker;
import face.tracking.StepPhoto;
import face.tracking.StepState;
import face.tracking.TrackInitTask;

import app.face.viewmodel.LivenessCheckViewModel;
import app.face.viewmodel.LivenessCheckViewModelFactory;

import transition.ConfigurableTransition;
import transition.FadingTransitionView;
import transition.MovingTransitionView;
import transition.PowerSaveTransitionView;
import transition.TransitionalView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.commons.camera.legacy.CameraUtils;
import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.dto.CameraEvent;
import com.bribetra.android.dot.face.dto.LivenessCheck2Arguments;
import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.facecapture.steps.CaptureStepId;
import com.bribetra.android.dot.face.facemodel.DetectedFace;
import com.bribetra.android.dot.face.livenesscheck.LivenessCheckResult;
import com.bribetra.android.dot.face.livenesscheck.controller.FaceLivenessState;
import com.bribetra.android.dot.face.livenesscheck.liveness.SegmentPhoto;
import com.bribetra.android.dot.face.utils.Utils;

import face.liveness.LivenessController;

import app.liveness.position.DotPositionRecord;

import hooks.FragmentLifecycleHooks;

import java.util.List;

import app.strings.f_2;

import camera.CameraException;
import camera.PreviewParams;

/**
 * Shows the liveness check UI.
 */
public abstract class LivenessCheck2Fragment extends Fragment {

    public static final String ARGUMENTS = null;
    private static final String TAG;
    //PERMISSIONS REQUEST CODES
    private static final int PERMISSION_REQUEST_CAMERA = 0;

    static {
        f_2.a(LivenessCheck2Fragment.class, 1352);
        // TAG is looked-up string 25576 followed by string 25575, after the class-keyed lookup
        // call has run.
        String suffix = f_2.a(25575);
        TAG = f_2.a(25576).concat(suffix);
    }

    private FrameLayout cameraFrameLayout;

    private TextView instructionTextView;

    private View circleOverlayView;

    private View fullFrameOverlayView;

    private View transitionalView;

    private View dotView;

    /**
     * Created on the first OPENED event and set back to null in onPause, so each resume builds a
     * new preview.
     */
    private CameraPreview cameraLayout;

    private LivenessCheck2Arguments arguments;

    /**
     * Stays null if onActivityCreated throws or returns early on a camera error, and every
     * lifecycle method below then returns early.
     */
    private LivenessCheckViewModel livenessCheck2Model;

    /**
     * Dot size from the arguments, read as dip and converted to pixels; used as the final dot
     * width and passed to a configurable transition view.
     */
    private float dotSizePixels;

    /**
     * Colour resource from the arguments, or the theme's colorAccent when the arguments give none;
     * it tints the dot and configures the transition view.
     */
    private int dotColorResId;


    /**
     * Layout view group for all views related to Liveness check
     */
    private ViewGroup livenessCheckFragmentContainer;


    /**
     * Keeps the model's previewConfig in step with the preview layout; layout changes before the
     * model exists are dropped.
     */
    private final CameraPreview.LayoutCallback previewConfigListener = new CameraPreview.LayoutCallback() {

        @Override
        public void onLayoutChanged(@NonNull PreviewParams previewParams) {
            if (livenessCheck2Model != null) {
                livenessCheck2Model.previewConfig = previewParams;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liveness_check_2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The container must hold at least one child, because setupTransitionalView inserts below
        // its last child.
        livenessCheckFragmentContainer = view.findViewById(R.id.liveness_check_fragment_container);
        cameraFrameLayout = view.findViewById(R.id.camera_frame);
        instructionTextView = view.findViewById(R.id.instruction);
        circleOverlayView = view.findViewById(R.id.circle_overlay);
        fullFrameOverlayView = view.findViewById(R.id.full_frame_overlay);
        dotView = view.findViewById(R.id.dot);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing or wrongly keyed arguments leave arguments null, and the check below throws.
        if (getArguments() != null && getArguments().containsKey(f_2.a(25584))) {
            arguments = (LivenessCheck2Arguments) getArguments().getSerializable(f_2.a(25584));
        }

        if (arguments == null) {
            throw new IllegalArgumentException(f_2.a(25589));
        }

        // On a screen of density 2.0, for example, a dot size of 20 dip gives 40 px.
        dotSizePixels = Utils.toPixels(getActivity(), arguments.getDotSize(), TypedValue.COMPLEX_UNIT_DIP);
        dotColorResId = arguments.getDotColorResId() != null ? arguments.getDotColorResId() : Utils.resolveColorAttrResourceId(getContext(), R.attr.colorAccent);

        LivenessCheckViewModelFactory factory = new LivenessCheckViewModelFactory(getActivity().getApplication(), arguments);

        // Get the display's current rotation compensation in degrees
        int orientation;
        try {
            // Computed before the view model is fetched, so a CameraException returns here with
            // livenessCheck2Model still null and no observers registered.
            orientation = CameraUtils.calculatePreviewFrameRotationCompensation(getContext(), arguments.getCameraId());
        } catch (CameraException e) {
            onCameraAccessFailed();
            return;
        }

        // The provider uses this fragment's own ViewModelStore, so a recreated view with the same
        // store gets the same model instance back.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), factory, getDefaultViewModelCreationExtras());
        // the view model is stored under a key derived from its class name
        String qualifiedName = LivenessCheckViewModel.class.getCanonicalName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException(f_2.a(25588));
        }
        // The same key always returns the same instance, so state such as captureCount survives
        // view recreation.
        livenessCheck2Model = viewModelProvider.get(f_2.a(25587).concat(qualifiedName), LivenessCheckViewModel.class);
        livenessCheck2Model.orientation = orientation;

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again for a new view.
        livenessCheck2Model.eventBus.observe(getViewLifecycleOwner(), this::dispatchCameraEvent);
        livenessCheck2Model.resultLiveData.observe(getViewLifecycleOwner(), this::dispatchCaptureState);

        setupDotView();
        setupTransitionalView();

        // Only requests permission; the camera itself is opened in onResume.
        checkPermissions();
    }

    /**
     * The preview gets the fixed id camera_layout, which the existence check below looks for.
     */
    private void addCameraLayoutToCameraFrameLayout(@NonNull Camera.Size previewSize) throws CameraException {
        cameraLayout = new CameraPreview(getContext(), R.id.camera_layout, previewSize, arguments.getCameraId(),
                arguments.getCameraPreviewScaleType(), previewConfigListener);
        cameraFrameLayout.addView(cameraLayout);
    }

    /**
     * Throws CameraException from the preview constructor; the caller turns that into
     * onCameraAccessFailed.
     */
    private void addCameraLayoutToCameraFrameLayoutIfDoesNotExist(@NonNull Camera.Size previewSize) throws CameraException {
        // check if layout was already added and avoid duplication
        if (cameraFrameLayout.findViewById(R.id.camera_layout) != null) {
            return;
        }

        addCameraLayoutToCameraFrameLayout(previewSize);
        // Runs only when a new preview was actually added, so a repeated OPENED event does not
        // replay the overlay animation.
        animateFullFrameOverlayView();
    }

    /**
     * The branch follows captureCount: 0 means no face captured yet, so the circle overlay is
     * shown and the full-frame overlay animates from 1 to 0 over 1000 ms. 1 means a face was
     * captured before a pause, so the dot is sized and liveness restarts at once, and the overlay
     * animates from 1 to the configured alpha, for example 0.6.
     */
    private void animateFullFrameOverlayView() {
        float alpha = 0f;
        switch (livenessCheck2Model.captureCount.get()) {
            case 0:
                circleOverlayView.setVisibility(View.VISIBLE);
                alpha = 0f;
                break;
            case 1:
                ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
                layoutParams.width = (int) dotSizePixels;
                dotView.setLayoutParams(layoutParams);
                startLivenessCheck();
                alpha = arguments.getCameraPreviewOverlayAlpha();
                break;
            default:
                throw new RuntimeException(f_2.a(25577));
        }

        ObjectAnimator fullFrameAnimation = ObjectAnimator.ofFloat(fullFrameOverlayView, f_2.a(25578), 1f, alpha);
        fullFrameAnimation.setDuration(1000L);
        fullFrameAnimation.start();
    }


    /**
     * Returns true if all required permissions are granted, otherwise false
     */
    private boolean isCameraPermissionGranted() {
        // Checks only the single permission named by the looked-up string, despite the comment
        // above.
        return ContextCompat.checkSelfPermission(requireContext(), f_2.a(25580)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check required permissions and if some are missing request them.
     */
    private void checkPermissions() {
        if (!isCameraPermissionGranted()) {
            requestCameraPermission();
        }
    }

    private void requestCameraPermission() {
        // The request code lets onRequestPermissionsResult tell this request apart from others.
        requestPermissions(new String[]{f_2.a(25581)}, PERMISSION_REQUEST_CAMERA);
    }

    /**
     * Camera permission denied or missing.
     */
    public abstract void onNoCameraPermission();

    /**
     * Cannot access Camera
     */
    public abstract void onCameraAccessFailed();

    /**
     * Cannot initialize Camera
     */
    public abstract void onCameraInitFail();

    /**
     * A capture step was successfully captured.
     *
     * @param capturedFace captured face
     */
    public abstract void onCaptureSuccess(@NonNull DetectedFace capturedFace);


    /**
     * Notify you about the progress of the Face Capture
     *
     * @param captureStep face capture step responsible for feedback
     * @param photo       captured face photo
     */
    public abstract void onCaptureStateChange(CaptureStepId captureStep, Photo photo);

    public abstract void onLivenessStateChange(@NonNull FaceLivenessState state);

    public abstract void onLivenessCheckDone(float score, List<SegmentPhoto> segmentPhotos);

    /**
     * Liveness check failed.
     * <p>
     * The eye detection of at least one eye failed
     */
    public abstract void onLivenessCheckFailEyesNotDetected();

    /**
     * Liveness check failed.
     * <p>
     * The face was not detected on most of the frames.
     */
    public abstract void onLivenessCheckFailFaceTrackingFailed();

    /**
     * Liveness check failed.
     * <p>
     * User did not react for the longest time and no more segments can be shown
     */
    public abstract void onLivenessCheckFailNoMoreSegments();

    /**
     * Shows the watch instruction, waits 1000 ms, then fades it out over the default 300 ms. The
     * liveness controller is created only when that fade ends, about 1.3 s after the start, and
     * only if the fragment is still resumed.
     */
    public void startLivenessCheck() {
        // Returns when onActivityCreated stopped early, since the model and its lock are needed
        // below.
        if (livenessCheck2Model == null) {
            return;
        }
        instructionTextView.setText(R.string.dot_liveness_check_instruction_watch_object);
        instructionTextView.setVisibility(View.VISIBLE);
        ((TransitionalView) transitionalView).start();

        ObjectAnimator text = ObjectAnimator.ofFloat(instructionTextView, f_2.a(25591), 1f, 0f);
        text.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                instructionTextView.setVisibility(View.GONE);
                instructionTextView.setAlpha(1f);
                LivenessCheckViewModel model = livenessCheck2Model;
                // The same lock guards nextSegment in the transition listener and the stop in
                // onPause, so the controller is never swapped while another path uses it.
                synchronized (model.livenessLock) {
                    // Paused during the fade: the camera open of the next resume starts liveness
                    // again. A controller of an earlier start is stopped before it is replaced.
                    if (!isResumed()) {
                        return;
                    }
                    if (model.livenessController != null) {
                        model.livenessController.stop();
                    }
                    model.livenessController = new LivenessController(model.livenessConfig, model.livenessCallback);
                    model.livenessController.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        text.setStartDelay(1000L);
        text.start();
    }



    /**
     * Moves from capture to liveness: four animations run together for 1000 ms, fading out the
     * circle overlay, fading the full-frame overlay in to the configured alpha, showing the dot
     * and shrinking its width. At the end the dot is hidden and the liveness check starts.
     */
    private void faceCaptureDone() {
        instructionTextView.setVisibility(View.GONE);

        ObjectAnimator circleFadeOut = ObjectAnimator.ofFloat(circleOverlayView, f_2.a(25579), 1f, 0f);
        ObjectAnimator windowFadeIn = ObjectAnimator.ofFloat(fullFrameOverlayView, f_2.a(25579), 0f, arguments.getCameraPreviewOverlayAlpha());
        ObjectAnimator transitionView = ObjectAnimator.ofFloat(dotView, f_2.a(25579), 0f, 1f);


        // Animates the dot width from its measured width to the dot size, for example from 600 px
        // down to 40 px, setting the layout width on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(dotView.getMeasuredWidth(), (int) dotSizePixels);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curSize = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = dotView.getLayoutParams();
                layoutParams.width = curSize;
                dotView.setLayoutParams(layoutParams);
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(circleFadeOut, windowFadeIn, transitionView, valueAnimator);
        set.setDuration(1000L);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dotView.setVisibility(View.GONE);
                startLivenessCheck();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        set.start();
    }

    private void setupDotView() {
        Drawable background = dotView.getBackground();
        // Only a GradientDrawable background is tinted; any other background keeps its own colour.
        if (background instanceof GradientDrawable) {
            GradientDrawable bg = (GradientDrawable) background;
            bg.setColor(ContextCompat.getColor(getContext(), dotColorResId));
        }
    }

    private void setupTransitionalView()
    {
        // A recreated view gets a new transition view; the old one stays with the old container.
        transitionalView = null;
        // Power save mode takes priority over the configured transition type.
        PowerManager powerManager = (PowerManager) getContext().getSystemService(f_2.a(25582));
        if (powerManager.isPowerSaveMode()) {
            transitionalView = new PowerSaveTransitionView(getContext());
        } 
        
        if (transitionalView == null) {
            // Reached only when power save mode is off; a transition type other than MOVING or
            // FADING throws.
            switch (arguments.getTransitionType()) {
                case MOVING:
                    transitionalView = new MovingTransitionView(getContext());
                    break;
                case FADING:
                    transitionalView = new FadingTransitionView(getContext());
                    break;
                default:
                    throw new IllegalArgumentException(f_2.a(25583) + arguments.getTransitionType());
            }
        }
        
        // Only a configurable transition receives the dot size and colour; the others use their
        // own defaults.
        if (transitionalView instanceof ConfigurableTransition) {
            ((ConfigurableTransition) transitionalView).configure(dotSizePixels, dotColorResId);
        }

        ((TransitionalView) transitionalView).setListener(new TransitionalView.TransitionListener() {
            @Override
            public void onTransitionFinished() {
                // Waits 150 ms after each transition before asking for the next segment; if the
                // controller was stopped and cleared meanwhile, nothing is advanced.
                transitionalView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LivenessCheckViewModel model = livenessCheck2Model;
                        synchronized (model.livenessLock) {
                            LivenessController controller = model.livenessController;
                            if (controller != null) {
                                controller.nextSegment();
                            }
                        }
                    }
                }, 150L);
            }
        });
        // Inserting at childCount - 1 keeps the container's last child above the transition view;
        // with 5 children the new view goes to index 4.
        livenessCheckFragmentContainer.addView(transitionalView, livenessCheckFragmentContainer.getChildCount() - 1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty array means the request was cancelled, so no callback is made.
        if (permissions.length == 0) {
            // empty array indicates cancelled permission request
            return;
        }

        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA:
                // Rechecks the permission instead of reading grantResults; when it was granted,
                // nothing happens here and the camera opens in onResume.
                if (!isCameraPermissionGranted()) {
                    onNoCameraPermission();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle override reports its own event code to the hooks before calling the
        // superclass.
        FragmentLifecycleHooks.onLifecycleEvent(this, 0);
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentLifecycleHooks.onLifecycleEvent(this, 1);
        super.onStop();
    }

    @Override
    public void onResume() {
        FragmentLifecycleHooks.onLifecycleEvent(this, 3);
        super.onResume();

        if (livenessCheck2Model == null) {
            return;
        }

        // Without permission no camera or tracker is started; onResume runs again once the
        // permission request is answered.
        if (!isCameraPermissionGranted()) {
            return;
        }

        LivenessCheckViewModel model = livenessCheck2Model;
        // Opens the camera asynchronously; the model's callbacks later post OPENED or FAILED to
        // the event bus observed above.
        CameraController.getInstance().openAsync(model.arguments.getCameraId(), f_2.a(25590),
                model.arguments.getPreferredCameraSize(), model.previewCallback, model.cameraCallback);
        // face tracking is only needed while no face has been captured yet
        if (model.captureCount.get() == 0) {
            // A new tracker is built on every resume, since onPause stops face capture while
            // captureCount is 0.
            synchronized (model.faceTrackerLock) {
                FaceTracker faceTracker = new FaceTracker(model.arguments.getMinFaceSizeRatio(),
                        model.arguments.getMaxFaceSizeRatio());
                model.faceTracker = faceTracker;
                faceTracker.listener = model.faceTrackerListener;
                // The tracker is initialised on its own executor, and faceTrackingActive is set
                // only after the init task has been submitted.
                faceTracker.executor.submit(new TrackInitTask(faceTracker));
                model.faceTrackingActive.set(true);
            }
        }
    }

    @Override
    public void onPause() {
        FragmentLifecycleHooks.onLifecycleEvent(this, 2);
        super.onPause();

        if (livenessCheck2Model == null) {
            return;
        }

        // Release the preview layout
        cameraFrameLayout.removeView(cameraLayout);
        cameraLayout = null;
        LivenessCheckViewModel model = livenessCheck2Model;
        switch (model.captureCount.get()) {
            case 0:
                model.stopFaceCapture();
                break;
            case 1:
                // Clearing the controller under the lock means a pending nextSegment does nothing,
                // and the next resume makes a new controller through startLivenessCheck.
                synchronized (model.livenessLock) {
                    model.livenessActive.set(false);
                    LivenessController controller = model.livenessController;
                    if (controller != null) {
                        controller.stop();
                        model.livenessController = null;
                    }
                }
                break;
            default:
                break;
        }
        CameraController.getInstance().releaseAsync(null);
    }

    /**
     * Handles camera, capture and liveness events of the view model.
     *
     * @param event event with its payload
     */
    private void dispatchCameraEvent(CameraEvent event) {
        // Each event type carries a payload of a fixed class, which is cast here; a payload of
        // another class throws ClassCastException.
        switch (event.type) {
            case OPENED:
                onCameraOpenSuccess(event);
                break;
            case FAILED:
                onCameraInitFail();
                break;
            case CAPTURE_SUCCESS:
                DetectedFace capturedFace = (DetectedFace) event.payload;
                onCaptureSuccess(capturedFace);
                // The subclass callback runs before the transition animation begins.
                faceCaptureDone();
                break;
            case CAPTURE_PROGRESS:
                DotPositionRecord record = (DotPositionRecord) event.payload;
                ((TransitionalView) transitionalView).updatePosition(record);
                break;
            case LIVENESS_CHECK_STATE:
                FaceLivenessState state = (FaceLivenessState) event.payload;
                livenessCheckStateChanged(state);
                break;
            case LIVENESS_CHECK_DONE:
                LivenessCheckResult result = (LivenessCheckResult) event.payload;
                livenessCheckDone(result);
                break;
            default:
                break;
        }
    }

    private void onCameraOpenSuccess(CameraEvent event) {
        // The OPENED payload is the preview size the camera chose.
        Camera.Size previewSize = (Camera.Size) event.payload;

        try {
            addCameraLayoutToCameraFrameLayoutIfDoesNotExist(previewSize);
        } catch (CameraException e) {
            onCameraAccessFailed();
            return;
        }

    }

    /**
     * Shows the instruction of the current capture step and reports its progress.
     *
     * @param stepState current step state, or null when there is none
     */
    private void dispatchCaptureState(@Nullable StepState stepState) {
        // Without a step state, the centring instruction is shown and no callback is made.
        if (stepState == null) {
            instructionTextView.setText(R.string.dot_face_capture_instruction_step_position_centering);
            instructionTextView.setVisibility(View.VISIBLE);
            return;
        }

        // The step index is used as a string resource id for the instruction text.
        instructionTextView.setText(stepState.index);
        instructionTextView.setVisibility(View.VISIBLE);

        StepPhoto stepPhoto = stepState.stepPhoto;
        onCaptureStateChange(stepPhoto.step, stepPhoto.photo);
    }

    private void livenessCheckStateChanged(@NonNull FaceLivenessState state) {
        // The subclass is notified first for every state, even for states that leave the text
        // unchanged.
        onLivenessStateChange(state);
        int instructionStringId;
        // OK hides the instruction; NO_FACE and LOST share the look-straight text, and any state
        // not listed leaves the text as it is.
        switch (state) {
            case OK:
                instructionTextView.setVisibility(View.GONE);
                return;
            case TOO_FAR:
                instructionStringId = R.string.dot_face_capture_instruction_step_position_too_far;
                break;
            case TOO_CLOSE:
                instructionStringId = R.string.dot_face_capture_instruction_step_position_too_close;
                break;
            case NO_FACE:
            case LOST:
                instructionStringId = R.string.dot_liveness_check_instruction_look_straight;
                break;
            case LOW_QUALITY_FACE:
                instructionStringId = R.string.dot_liveness_check_instruction_low_quality_face;
                break;
            default:
                return;
        }

        instructionTextView.setText(instructionStringId);
        instructionTextView.setVisibility(View.VISIBLE);
    }

    private void livenessCheckDone(final LivenessCheckResult result) {

        // State 1 reports success with the score and segment photos, states 2, 3 and 4 report one
        // failure each, and any other value produces no callback.
        switch (result.getState()) {
            case 1:
                onLivenessCheckDone(result.getScore(), result.getSegmentPhotoList());
                break;
            case 2:
                onLivenessCheckFailNoMoreSegments();
                break;
            case 3:
                onLivenessCheckFailEyesNotDetected();
                break;
            case 4:
                onLivenessCheckFailFaceTrackingFailed();
                break;
        }
    }


}
