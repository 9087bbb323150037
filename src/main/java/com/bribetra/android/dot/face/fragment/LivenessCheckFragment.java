/*
 * Runs a face liveness check as an abstract fragment that subclasses finish by implementing its
 * callbacks. onActivityCreated reads serialized arguments, builds a view model through a factory
 * and subscribes to the model's live data streams, which drive the instruction text, the
 * transition view and the subclass callbacks. A transition view is added to the container and
 * plays when a liveness result arrives: a blank one when animations are off, otherwise a moving or
 * fading dot. When the transition ends, the view model's liveness controller is told after a short
 * delay. The camera opens in onResume and is released in onPause, and the preview surface is added
 * only after the view model reports a successful open.
 */
package com.bribetra.android.dot.face.fragment;

import app.camera.preview.PreviewSurface;

import app.face.viewmodel.LivenessViewModel;
import app.face.viewmodel.LivenessViewModelFactory;

import transition.BlankTransitionView;
import transition.DotTransitionView;
import transition.FadingDotTransitionView;
import transition.MovingDotTransitionView;
import transition.TransitionView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.selinux.DeferredActionRunner;
import app.liveness.position.DotPositionRecord;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.commons.camera.legacy.CameraUtils;
import com.bribetra.android.commons.camera.model.CameraSize;
import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.dto.CameraEvent;
import com.bribetra.android.dot.face.dto.LivenessCheckArguments;
import com.bribetra.android.dot.face.livenesscheck.LivenessCheckResult;
import com.bribetra.android.dot.face.livenesscheck.controller.FaceLivenessState;
import com.bribetra.android.dot.face.livenesscheck.liveness.SegmentPhoto;
import com.bribetra.android.dot.face.utils.Utils;

import camera.PreviewSurfaceCallback;
import camera.CameraException;

import app.strings.StringTable;

import androidx.core.view.NetworkHooks;

import compat.PermissionCompat;

import viewmodel.ViewModelResolver;

import jvmmapping.ClassMapping;
import reflect.KotlinClass;

import java.util.List;

public abstract class LivenessCheckFragment extends Fragment {
    public static final String ARGUMENTS = null;
    private static final String TAG;
    private static final int PERMISSION_REQUEST_CAMERA = 0;
    /**
     * Holds either a BlankTransitionView or a DotTransitionView, and is cast to TransitionView to
     * play or move it; it also serves as the handler that posts and cancels
     * delayedTransitionFinished.
     */
    private View transitionalView;
    private TextView instructionTextView;
    private FrameLayout cameraFrame;
    private ViewGroup livenessCheckFragmentContainer;
    private PreviewSurface cameraTransparentSurfaceView;
    private LivenessCheckArguments arguments;
    /**
     * Derived from the arguments' dot size in onActivityCreated; used only when the arguments give
     * no drawable resource.
     */
    private float dotSizePixels;
    private int dotColorResId;
    private int backgroundColorResId;
    /**
     * Stays null if onActivityCreated returns early after a CameraException, which is why
     * onResume, onPause and startLivenessCheck return when it is null.
     */
    private LivenessViewModel livenessCheckModel;
    private final TransitionView.TransitionListener transitionViewListener = new TransitionView.TransitionListener() {
        @Override
        public final void onTransitionEnd() {
            // Posting on the transition view with a 150 ms delay lets the LOST state cancel the
            // pending runnable through removeCallbacks before the controller hears about it.
            LivenessCheckFragment.this.transitionalView.postDelayed(LivenessCheckFragment.this.delayedTransitionFinished, 150L);
        }
    };
    // Lets the liveness controller continue once the transition has settled.
    private Runnable delayedTransitionFinished = new Runnable() {
        @Override
        public final void run() {
            final LivenessViewModel livenessCheckModel = LivenessCheckFragment.this.livenessCheckModel;
            // onPause releases and nulls the controller under the same lock, so the null check
            // covers a delayed run that arrives after pausing.
            synchronized (livenessCheckModel.stateLock) {
                if (livenessCheckModel.livenessController != null) {
                    livenessCheckModel.livenessController.onTransitionFinished();
                }
            }
        }
    };

    static {
        // The class is registered with the string table before any index is read, and TAG is built
        // from two entries.
        StringTable.register(LivenessCheckFragment.class, 1214);
        String suffix = StringTable.get(41613);
        TAG = StringTable.get(41614).concat(suffix);
    }

    private boolean isCameraPermissionGranted() {
        // Returns true only when the check returns 0, the platform's PERMISSION_GRANTED value.
        return PermissionCompat.checkSelfPermission(this.requireContext(), StringTable.get(41615)) == 0;
    }

    private void checkPermissions() {
        // Nothing is done when the permission is already held; otherwise the answer comes back
        // through onRequestPermissionsResult.
        if (!isCameraPermissionGranted()) {
            requestCameraPermission();
            return;
        }
    }

    private void requestCameraPermission() {
        // Request code 0 matches PERMISSION_REQUEST_CAMERA and the code that
        // onRequestPermissionsResult tests.
        this.requestPermissions(new String[]{StringTable.get(41616)}, 0);
    }

    private void setupLivenessCheckFragmentContainer() {
        this.livenessCheckFragmentContainer.setBackgroundResource(this.backgroundColorResId);
    }

    private void setupTransitionView() {
        // Cleared so that only the power-save and animation-scale check below, or the transition
        // type, decides which view is built.
        transitionalView = null;
        // Without animations (power saving or animator scale 0) a blank transition is used.
        if (((PowerManager) getContext().getSystemService(StringTable.get(41617))).isPowerSaveMode()
                || Settings.Global.getFloat(getContext().getContentResolver(), StringTable.get(41618), 1.0f) == 0.0f) {
            transitionalView = new BlankTransitionView(getContext());
        }
        if (transitionalView == null) {
            // This local shadows the field, and the default branch throws for any transition type
            // other than MOVING or FADING.
            DotTransitionView transitionalView = null;
            switch (arguments.getTransitionType()) {
                case MOVING: {
                    transitionalView = new MovingDotTransitionView(this.getContext());
                    break;
                }
                case FADING: {
                    transitionalView = new FadingDotTransitionView(this.getContext());
                    break;
                }
                default: {
                    throw new IllegalArgumentException(StringTable.get(41619) + this.arguments.getTransitionType());
                }
            }
            this.transitionalView = transitionalView;
        }
        // Blank transitions get no styling; a dot view uses the drawable resource if one is given,
        // otherwise the size and color resolved in onActivityCreated.
        if (transitionalView instanceof DotTransitionView) {
            final DotTransitionView dotTransitionView = (DotTransitionView)transitionalView;
            if (arguments.getDrawableResId() != null) {
                dotTransitionView.setup(arguments.getDrawableResId());
            }
            else {
                dotTransitionView.setDotStyle(dotSizePixels, dotColorResId);
            }
        }
        ((TransitionView)transitionalView).setListener(transitionViewListener);
        // Index 1 puts the transition view right after the container's first child, so it is
        // layered above that child.
        livenessCheckFragmentContainer.addView(transitionalView, 1);
    }

    private void addCameraLayoutToCameraFrameLayoutIfDoesNotExist() {
        // CAMERA_OPEN_SUCCESS may come again while the surface still exists; this check stops a
        // second surface and a second onCameraReady call, and onPause removes the surface so the
        // next open adds a fresh one.
        if (cameraFrame.findViewById(R.id.camera_layout) != null) {
            return;
        }
        addSurfaceViewToCameraFrameLayout();
        onCameraReady();
    }

    private void addSurfaceViewToCameraFrameLayout() {
        final FragmentActivity activity = getActivity();
        final int cameraId = arguments.getCameraId();
        final PreviewSurface surfaceView = new PreviewSurface(activity);
        // The surface callback gets the camera id from the arguments, so the preview is tied to
        // the same camera that onResume opens.
        surfaceView.getHolder().addCallback(new PreviewSurfaceCallback(surfaceView.getContext(), cameraId));
        cameraTransparentSurfaceView = surfaceView;
        // This id is what addCameraLayoutToCameraFrameLayoutIfDoesNotExist looks up to detect an
        // existing surface.
        cameraTransparentSurfaceView.setId(R.id.camera_layout);
        cameraFrame.addView(cameraTransparentSurfaceView);
    }

    private void showInstructionText(final int text) {
        // Alpha is reset to 1 because start fades the text to 0 and hideInstructionText sets it to
        // 0.
        instructionTextView.setText(text);
        instructionTextView.setAlpha(1.0f);
    }

    private void hideInstructionText() {
        instructionTextView.setAlpha(0.0f);
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // A missing key or a null stored value both end in the exception below, so the fragment
        // cannot run without arguments.
        if (getArguments() != null && this.getArguments().containsKey(StringTable.get(41621))) {
            this.arguments = (LivenessCheckArguments) getArguments().getSerializable(StringTable.get(41621));
        }
        if (this.arguments == null) {
            throw new IllegalArgumentException(StringTable.get(41626));
        }
        this.dotSizePixels = Utils.toPixels(getActivity(), this.arguments.getDotSize(), 1);
        // Falls back to the theme's colorAccent for the dot and to white for the background when
        // the arguments leave them null.
        this.dotColorResId = (this.arguments.getDotColorResId() != null) ? this.arguments.getDotColorResId() : Utils.resolveColorAttrResourceId(getContext(), R.attr.colorAccent);
        this.backgroundColorResId = ((this.arguments.getBackgroundColorResId() != null) ? this.arguments.getBackgroundColorResId() : android.R.color.white);
        final LivenessViewModelFactory livenessViewModelFactory = new LivenessViewModelFactory(this.getActivity().getApplication(), this.arguments);
        final int calculatePreviewFrameRotationCompensation;
        // Computed before the view model exists; on CameraException the subclass is told and setup
        // stops, so no observers, transition view or permission request are set up.
        try {
            calculatePreviewFrameRotationCompensation = CameraUtils.calculatePreviewFrameRotationCompensation(this.getContext(), this.arguments.getCameraId());
        }
        catch (CameraException ex) {
            this.onCameraAccessFailed();
            return;
        }
        // The model comes from this fragment's ViewModelStore under a key made of a fixed prefix
        // and the class's qualified name, and a class without a qualified name is rejected.
        final ViewModelResolver viewModelResolver = new ViewModelResolver(this.getViewModelStore(), livenessViewModelFactory, this.getDefaultViewModelCreationExtras());
        final KotlinClass modelClass = ClassMapping.getKotlinClass(LivenessViewModel.class);
        final String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException(StringTable.get(41625).toString());
        }
        this.livenessCheckModel = (LivenessViewModel) viewModelResolver.get(modelClass, StringTable.get(41624).concat(qualifiedName));
        // The rotation compensation is stored on the model in its counter field.
        this.livenessCheckModel.counter = calculatePreviewFrameRotationCompensation;
        // All observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        livenessCheckModel.cameraEvents.observe(this.getViewLifecycleOwner(), cameraEvent -> handleCameraEvent((CameraEvent) cameraEvent));
        // Any value starts the check, including the null that startLivenessCheck posts.
        this.livenessCheckModel.livenessResults.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(final Object o) {
                final LivenessCheckResult livenessCheckResult = (LivenessCheckResult)o;
                LivenessCheckFragment.this.start(livenessCheckResult);
            }
        });
        this.livenessCheckModel.faceEvents.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(final Object o) {
                final DotPositionRecord dotPositionRecord = (DotPositionRecord)o;
                ((TransitionView)LivenessCheckFragment.this.transitionalView).updatePosition(dotPositionRecord);
            }
        });
        this.livenessCheckModel.stateEvents.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(final Object o) {
                final FaceLivenessState faceLivenessState = (FaceLivenessState)o;
                if (faceLivenessState != null) {
                    LivenessCheckFragment.this.onLivenessStateChange(faceLivenessState);
                    // The subclass is notified first, then the text is updated; LOST cancels the
                    // pending delayed runnable and then falls into NO_FACE, so both show the
                    // look-straight text.
                    switch (faceLivenessState) {
                        case TOO_FAR: {
                            LivenessCheckFragment.this.showInstructionText(R.string.dot_face_capture_instruction_step_position_too_far);
                            break;
                        }
                        case TOO_CLOSE: {
                            LivenessCheckFragment.this.showInstructionText(R.string.dot_face_capture_instruction_step_position_too_close);
                            break;
                        }
                        case OK: {
                            LivenessCheckFragment.this.hideInstructionText();
                            break;
                        }
                        case LOST: {
                            LivenessCheckFragment.this.transitionalView.removeCallbacks(LivenessCheckFragment.this.delayedTransitionFinished);
                        }
                        case NO_FACE: {
                            LivenessCheckFragment.this.showInstructionText(R.string.dot_liveness_check_instruction_look_straight);
                            break;
                        }
                        case LOW_QUALITY_FACE: {
                            LivenessCheckFragment.this.showInstructionText(R.string.dot_liveness_check_instruction_low_quality_face);
                            break;
                        }
                    }
                }
            }
        });
        this.livenessCheckModel.resultEvents.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(final Object o) {
                final LivenessCheckResult livenessCheckResult = (LivenessCheckResult)o;
                // Result states: 1 done with score and segment photos, 2 no more segments, 3 eyes
                // not detected, 4 face tracking failed, 5 no front camera, 6 no camera permission;
                // other values are ignored.
                switch (livenessCheckResult.getState()) {
                    case 1: {
                        LivenessCheckFragment.this.onLivenessCheckDone(livenessCheckResult.getScore(), livenessCheckResult.getSegmentPhotoList());
                        break;
                    }
                    case 3: {
                        LivenessCheckFragment.this.onLivenessCheckFailedEyesNotDetected();
                        break;
                    }
                    case 2: {
                        LivenessCheckFragment.this.onLivenessCheckFailedNoMoreSegments();
                        break;
                    }
                    case 5: {
                        LivenessCheckFragment.this.onNoFrontCamera();
                        break;
                    }
                    case 6: {
                        LivenessCheckFragment.this.onNoCameraPermission();
                        break;
                    }
                    case 4: {
                        LivenessCheckFragment.this.onLivenessCheckFailedFaceTrackingFailed();
                        break;
                    }
                }
            }
        });
        // Runs only after the model and its observers exist; the transition view must be in place
        // before any liveness or face event reaches the observers that use it.
        setupLivenessCheckFragmentContainer();
        setupTransitionView();
        checkPermissions();
    }

    public abstract void onLivenessStateChange(final FaceLivenessState p0);

    private void start(final LivenessCheckResult livenessCheckResult) {
        int text;
        // A null result, as posted by startLivenessCheck, takes the default text; only state 3
        // selects the no-eyes variant.
        if (livenessCheckResult != null && livenessCheckResult.getState() == 3) {
            text = R.string.dot_liveness_check_instruction_watch_object_no_eyes;
        }
        else {
            text = R.string.dot_liveness_check_instruction_watch_object;
        }
        this.showInstructionText(text);
        ((TransitionView)transitionalView).play();
        // Fades the instruction text from fully visible to hidden, using a property name from the
        // string table.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(instructionTextView, StringTable.get(41620), new float[] { 1.0f, 0.0f });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationRepeat(final Animator animator) {
            }
            
            @Override
            public final void onAnimationStart(final Animator animator) {
            }
            
            @Override
            public final void onAnimationEnd(final Animator animator) {
                final LivenessViewModel livenessCheckModel = LivenessCheckFragment.this.livenessCheckModel;
                // Android calls onAnimationEnd after a cancel too, so the deferred action is
                // queued on the model's executor whether the fade completes or is cancelled.
                DeferredActionRunner runner = new DeferredActionRunner(livenessCheckModel, 2);
                livenessCheckModel.executor.execute(runner);
            }
            
            @Override
            public final void onAnimationCancel(final Animator animator) {
            }
        });
        // The text stays fully visible for 2000 ms while the transition plays before it starts to
        // fade.
        animator.setStartDelay(2000L);
        animator.start();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_liveness_check, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // These lookups run before onActivityCreated, which needs the container and the
        // instruction view.
        livenessCheckFragmentContainer = (ViewGroup)view.findViewById(R.id.liveness_check_fragment_container);
        cameraFrame = (FrameLayout)view.findViewById(R.id.camera_frame);
        instructionTextView = (TextView)view.findViewById(R.id.instruction);
    }

    public abstract void onCameraInitFailed();

    public abstract void onNoFrontCamera();

    public abstract void onLivenessCheckFailedEyesNotDetected();

    public abstract void onLivenessCheckFailedFaceTrackingFailed();

    public abstract void onLivenessCheckFailedNoMoreSegments();

    public abstract void onLivenessCheckDone(final float p0, final List<SegmentPhoto> p1);

    public abstract void onCameraAccessFailed();

    public abstract void onCameraReady();

    public abstract void onNoCameraPermission();

    @Override
    public void onResume() {
        NetworkHooks.recordSupportFragmentEvent(this, 3);
        super.onResume();
        // Returns when setup did not finish or the permission is missing; otherwise the open
        // result comes back as a CameraEvent through the model's cameraEvents stream.
        if (livenessCheckModel == null) {
            return;
        }
        if (!isCameraPermissionGranted()) {
            return;
        }
        final LivenessViewModel livenessCheckModel = this.livenessCheckModel;
        final CameraController instance = CameraController.getInstance();
        final LivenessCheckArguments modelArguments = livenessCheckModel.arguments;
        final int cameraId = modelArguments.getCameraId();
        final CameraSize preferredCameraSize = modelArguments.getPreferredCameraSize();
        final CameraController.c_2 cameraCallback = livenessCheckModel.cameraCallback;
        // The camera is opened through the shared CameraController singleton, with the model's
        // listener and callback, so frames and events go to the view model and not to this
        // fragment.
        instance.openAsync(cameraId, StringTable.get(41627), preferredCameraSize, livenessCheckModel.cameraListener, cameraCallback);
    }

    private void handleCameraEvent(final CameraEvent cameraEvent) {
        // Camera event types other than open fail and open success are ignored.
        switch (cameraEvent.type) {
            case CAMERA_OPEN_FAIL: {
                onCameraInitFailed();
                break;
            }
            case CAMERA_OPEN_SUCCESS: {
                onCameraOpenSuccess();
                break;
            }
        }
    }

    @Override
    public void onPause() {
        NetworkHooks.recordSupportFragmentEvent(this, 2);
        super.onPause();
        if (livenessCheckModel == null) {
            return;
        }
        // Removing and nulling the surface makes the next successful open add a new one and call
        // onCameraReady again.
        cameraFrame.removeView(cameraTransparentSurfaceView);
        cameraTransparentSurfaceView = null;
        final LivenessViewModel livenessCheckModel = this.livenessCheckModel;
        // The controller is released under stateLock, the same lock delayedTransitionFinished
        // takes, so a delayed run cannot use a released controller.
        synchronized (livenessCheckModel.stateLock) {
            if (livenessCheckModel.livenessController != null) {
                livenessCheckModel.livenessController.release();
                livenessCheckModel.livenessController = null;
            }
        }
        CameraController.getInstance().releaseAsync(null);
    }

    @Override
    public void onRequestPermissionsResult(final int n, final String[] array, final int[] array2) {
        // An empty permissions array, which Android passes when the request is interrupted, is
        // ignored.
        if (array.length == 0) {
            return;
        }
        // Only request code 0 that is still not granted is reported; a grant needs no action here
        // because onResume opens the camera.
        if (n == 0 && !isCameraPermissionGranted()) {
            onNoCameraPermission();
        }
    }

    private void onCameraOpenSuccess() {
        try {
            // A CameraException while building the preview surface is passed to the subclass as a
            // camera access failure.
            addCameraLayoutToCameraFrameLayoutIfDoesNotExist();
        }
        catch (CameraException ex) {
            onCameraAccessFailed();
        }
    }

    public void startLivenessCheck() {
        if (livenessCheckModel == null) {
            return;
        }
        // Posting null fires the livenessResults observer, which calls start with null and shows
        // the default watch-object text.
        livenessCheckModel.livenessResults.setValue(null);
    }

    @Override
    public void onStart() {
        NetworkHooks.recordSupportFragmentEvent(this, 0);
        super.onStart();
    }

    @Override
    public void onStop() {
        NetworkHooks.recordSupportFragmentEvent(this, 1);
        super.onStop();
    }

    /**
     * Plays the transition again without changing the instruction text or queuing the deferred
     * action that start schedules.
     */
    public void restartTransitionView() {
        ((TransitionView)transitionalView).play();
    }
}
