/*
 * Shows a camera preview with face markers drawn over it and hands captured faces to a subclass
 * through abstract callbacks. onActivityCreated reads the serialized arguments, computes the
 * preview rotation compensation, obtains the view model and observes its three streams: camera
 * events, tracked faces and captured results. A camera-open event adds a CameraPreview to the
 * frame, tracked faces move the overlay markers, and results go to onCapture. onResume opens the
 * camera and starts a new FaceTracker under the model's lock, and onPause removes the preview,
 * closes that tracker under the same lock and releases the camera.
 */
package com.bribetra.android.dot.face.fragment;

import app.camera.preview.CameraPreview;

import face.tracking.FaceLandmarks;

import face.tracking.FaceTracker;

import face.tracking.TrackInitTask;

import app.face.viewmodel.FaceCaptureViewModel;

import app.face.viewmodel.FaceCaptureViewModelFactory;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.commons.camera.legacy.CameraUtils;
import com.bribetra.android.commons.camera.model.CameraSize;
import com.bribetra.android.commons.image.model.ImageSize;
import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.dto.CameraEvent;
import com.bribetra.android.dot.face.dto.FaceCaptureSimpleArguments;
import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.facemodel.DetectedFace;
import com.bribetra.android.dot.face.view.FacesOverlayView;

import ee.G_2;

import androidx.core.content.ContextCompat;

import app.util.GeneralHelper;

import overlay.TrackingCircleLayer;

import geometry.Point2;

import instrumentation.FragmentLifecycleHook;

import java.util.List;

import app.strings.f_2;

import camera.CameraProvider;
import camera.CameraProviderImpl;
import camera.CameraBackend;
import camera.CameraException;
import camera.PreviewParams;

/**
 * Subclasses supply the reactions to permission denial, camera failures and a finished capture;
 * the fragment needs its arguments bundle before onActivityCreated, or setup throws.
 */
public abstract class FaceCaptureSimpleFragment extends Fragment {

    public static final String ARGUMENTS = null;
    private static final String TAG;
    private static final int PERMISSION_REQUEST_CAMERA = 0;

    /**
     * Used here only to ask whether the configured camera faces front, which decides whether
     * markers are mirrored.
     */
    private final CameraProvider cameraHardware = new CameraProviderImpl(new CameraBackend());
    private FaceCaptureSimpleArguments arguments;
    private FaceCaptureViewModel faceCaptureSimpleModel;

    private FrameLayout cameraFrameLayout;
    private CameraPreview cameraLayout;
    private FacesOverlayView previewOverlayView;

    /**
     * CameraPreview reports its layout here; the report is stored on the model only once the model
     * exists, so one arriving before the model is set up is dropped.
     */
    private final CameraPreview.LayoutCallback previewConfigListener = previewConfig -> {
        if (faceCaptureSimpleModel != null) {
            faceCaptureSimpleModel.previewConfig = previewConfig;
        }
    };

    static {
        f_2.a(FaceCaptureSimpleFragment.class, 1318);
        String tagSuffix = f_2.a(22528);
        TAG = f_2.a(22529).concat(tagSuffix);
    }

    /**
     * Called when a camera permission result arrives and the permission is still not granted.
     */
    public abstract void onNoCameraPermission();

    /**
     * Called when the model reports CAMERA_OPEN_FAIL.
     */
    public abstract void onCameraInitFailed();

    /**
     * Called when the rotation compensation cannot be computed or the preview cannot be added
     * after the camera opened.
     */
    public abstract void onCameraAccessFailed();

    /**
     * Receives each value the model posts to faceLiveData.
     */
    public abstract void onCapture(DetectedFace result);

    /**
     * Event kinds other than the two handled here are ignored.
     */
    private void onCameraEventReceived(CameraEvent event) {
        switch (event.kind) {
            case CAMERA_OPEN_SUCCESS:
                onCameraOpenSuccess(event);
                break;
            case CAMERA_OPEN_FAIL:
                onCameraInitFailed();
                break;
        }
    }

    /**
     * A null list clears the overlay; otherwise the first face's photo supplies the preview
     * geometry used to place every face in the list.
     */
    private void onFacesDetected(List<FaceLandmarks> detectedFaces) {
        if (detectedFaces != null) {
            FaceLandmarks firstFace = detectedFaces.get(0);
            Photo photo = firstFace.photo;

            FacesOverlayView overlayView = previewOverlayView;
            PreviewParams previewConfig = photo.getPreviewConfig();
            ImageSize imageSize = photo.calculateTransformedImageSize();
            // Same preview config but with the transformed image size, so comparing it to the
            // overlay's current config detects a change in image size or preview layout.
            PreviewParams transformedConfig = new PreviewParams(imageSize, previewConfig.previewSize,
                    previewConfig.scaleType, previewConfig.previewRect, previewConfig.scaleFactor);
            // Scales are recomputed only when the config changes; for example a preview rect 1080
            // wide over a transformed image 540 wide gives widthScale 2.0.
            if (!transformedConfig.equals(overlayView.previewConfig)) {
                overlayView.previewConfig = transformedConfig;
                overlayView.widthScale = (double) previewConfig.previewRect.calculateWidth() / imageSize.getWidth();
                overlayView.heightScale = (double) overlayView.previewConfig.previewRect.calculateHeight()
                        / overlayView.previewConfig.imageSize.getHeight();
                overlayView.radiusScale = overlayView.previewConfig.scaleFactor;
                overlayView.setWillNotDraw(false);
                overlayView.postInvalidate();
            }

            // Front camera frames are mirrored relative to the preview, so marker centers must be
            // flipped to match what the user sees.
            boolean mirrored = cameraHardware.isFrontCamera(arguments.getCameraId());
            // The overlay holds a fixed set of 10 face markers; unused ones are hidden
            for (int i = 0; i < 10; i++) {
                // Faces beyond the tenth in the list are not drawn.
                if (i < detectedFaces.size()) {
                    FaceLandmarks face = detectedFaces.get(i);
                    Point2 center = face.center;
                    if (mirrored) {
                        // Mirror horizontally for the front camera preview
                        center = new Point2(overlayView.previewConfig.imageSize.getWidth() - center.x, center.y);
                    }
                    TrackingCircleLayer marker = (TrackingCircleLayer) overlayView.faceMarkers.get(i);
                    // Face size times the preview scale factor, truncated to an int.
                    marker.radius = (int) (face.size * overlayView.radiusScale);
                    // The center is first scaled from image to preview-rect units, then mapped
                    // into preview coordinates with the overlay's config.
                    marker.center = GeneralHelper.toPreviewCoordinates(
                            GeneralHelper.scale(center, overlayView.widthScale, overlayView.heightScale),
                            overlayView.previewConfig);
                    marker.visible = true;
                } else {
                    ((TrackingCircleLayer) overlayView.faceMarkers.get(i)).visible = false;
                }
            }
            // A redraw is requested on every update, not only when the config changed, because
            // marker positions and visibility change each time.
            overlayView.setWillNotDraw(false);
            overlayView.postInvalidate();
        } else {
            previewOverlayView.clearFaces();
        }
    }

    private void onCaptureDetected(DetectedFace result) {
        onCapture(result);
    }

    private void onCameraOpenSuccess(CameraEvent event) {
        // For CAMERA_OPEN_SUCCESS the event data is cast to the chosen preview size.
        Camera.Size previewSize = (Camera.Size) event.data;
        try {
            // Repeated open events do not stack previews, because the add is skipped when a view
            // with the camera layout id already exists.
            addCameraLayoutToCameraFrameLayoutIfDoesNotExist(previewSize);
        } catch (CameraException e) {
            onCameraAccessFailed();
        }
    }

    private boolean isCameraPermissionGranted() {
        return ContextCompat.checkSelfPermission(requireContext(), f_2.a(22530)) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        requestPermissions(new String[]{f_2.a(22531)}, PERMISSION_REQUEST_CAMERA);
    }

    /**
     * Only asks when not yet granted; the answer is handled in onRequestPermissionsResult.
     */
    private void checkPermissions() {
        if (!isCameraPermissionGranted()) {
            requestCameraPermission();
        }
    }

    private void addCameraLayoutToCameraFrameLayoutIfDoesNotExist(Camera.Size previewSize) {
        if (cameraFrameLayout.findViewById(R.id.camera_layout) == null) {
            addCameraLayoutToCameraFrameLayout(previewSize);
        }
    }

    private void addCameraLayoutToCameraFrameLayout(Camera.Size previewSize) {
        // The preview gets the id R.id.camera_layout, which is exactly what the existence check
        // searches for.
        cameraLayout = new CameraPreview(getContext(), R.id.camera_layout, previewSize, arguments.getCameraId(), arguments.getCameraPreviewScaleType(), previewConfigListener);
        cameraFrameLayout.addView(cameraLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_capture_simple, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraFrameLayout = view.findViewById(R.id.camera_frame);
        previewOverlayView = view.findViewById(R.id.preview_overlay);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing bundle, missing key or null value leaves the field null and the check below
        // throws.
        if (getArguments() != null && getArguments().containsKey(f_2.a(22532))) {
            arguments = (FaceCaptureSimpleArguments) getArguments().getSerializable(f_2.a(22532));
        }

        if (arguments == null) {
            throw new IllegalArgumentException(f_2.a(22537));
        }

        FaceCaptureViewModelFactory factory = new FaceCaptureViewModelFactory(
                getActivity().getApplication(),
                arguments);

        int screenOrientation;

        // On failure the method returns before the model is created, so the model field stays null
        // and onResume, onPause and requestPhoto all return early.
        try {
            screenOrientation = CameraUtils.calculatePreviewFrameRotationCompensation(getContext(), arguments.getCameraId());
        } catch (CameraException e) {
            onCameraAccessFailed();
            return;
        }

        n0.c_2 viewModelProvider = new n0.c_2(getViewModelStore(), factory, getDefaultViewModelCreationExtras());
        Tc.c_2 modelClass = G_2.w(FaceCaptureViewModel.class);
        String modelClassName = modelClass.a();
        if (modelClassName == null) {
            throw new IllegalArgumentException(f_2.a(22536).toString());
        }
        faceCaptureSimpleModel = (FaceCaptureViewModel) viewModelProvider.a(modelClass, f_2.a(22535).concat(modelClassName));

        // The model keeps the rotation so frame processing can compensate for it.
        faceCaptureSimpleModel.previewRotationCompensation = screenOrientation;

        // Observers are tied to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        faceCaptureSimpleModel.eventBus.observe(getViewLifecycleOwner(),
                (event) -> FaceCaptureSimpleFragment.this.onCameraEventReceived(event));
        faceCaptureSimpleModel.resultLiveData.observe(getViewLifecycleOwner(),
                (faces) -> FaceCaptureSimpleFragment.this.onFacesDetected(faces));
        faceCaptureSimpleModel.faceLiveData.observe(getViewLifecycleOwner(),
                (photoResult) -> FaceCaptureSimpleFragment.this.onCaptureDetected(photoResult));

        // Checked last, after the observers exist, so events that follow a grant are handled.
        checkPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // An empty permissions array means the request produced no answer, so nothing is reported;
        // otherwise the live permission state is checked instead of grantResults.
        if (permissions.length == 0) {
            return;
        }

        if (requestCode == PERMISSION_REQUEST_CAMERA && !isCameraPermissionGranted()) {
            onNoCameraPermission();
        }
    }

    @Override
    public void onStart() {
        FragmentLifecycleHook.onLifecycleEvent(this, 0);
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentLifecycleHook.onLifecycleEvent(this, 3);
        super.onResume();

        // Skips opening the camera when setup failed or the permission is absent.
        if (faceCaptureSimpleModel == null) {
            return;
        }

        if (!isCameraPermissionGranted()) {
            return;
        }

        FaceCaptureViewModel model = faceCaptureSimpleModel;
        // Asks for an 800 by 600 preview size; frames and camera state go to the model's
        // callbacks.
        CameraController.getInstance().openAsync(model.arguments.getCameraId(), f_2.a(22538),
                CameraSize.of(800, 600), model.previewCallback, model.cameraCallback);
        // The lock makes installing the tracker and setting the active flag one step, matching the
        // teardown in onPause.
        synchronized (model.lock) {
            FaceTracker faceTracker = new FaceTracker(model.arguments.getMinFaceSizeRatio(),
                    model.arguments.getMaxFaceSizeRatio());
            model.faceTracker = faceTracker;
            faceTracker.listener = model.faceTrackerListener;
            // Tracker initialisation runs asynchronously on the tracker's own executor.
            faceTracker.executor.submit(new TrackInitTask(faceTracker));
            model.detectionActive.set(true);
        }
    }

    @Override
    public void onPause() {
        FragmentLifecycleHook.onLifecycleEvent(this, 2);
        super.onPause();
        if (faceCaptureSimpleModel == null) {
            return;
        }

        // Removing the preview means the next camera-open event passes the existence check and
        // adds a new one.
        cameraFrameLayout.removeView(cameraLayout);
        cameraLayout = null;

        FaceCaptureViewModel model = faceCaptureSimpleModel;
        // Clearing the flag and closing the tracker happen together under the lock; the null check
        // covers a pause with no tracker installed.
        synchronized (model.lock) {
            model.detectionActive.set(false);
            FaceTracker faceTracker = model.faceTracker;
            if (faceTracker != null) {
                faceTracker.close();
                model.faceTracker = null;
            }
        }
        // Camera release is requested asynchronously, with no argument passed.
        CameraController.getInstance().releaseAsync(null);
    }

    @Override
    public void onStop() {
        FragmentLifecycleHook.onLifecycleEvent(this, 1);
        super.onStop();
    }

    /**
     * Sets the model's photo request flag; does nothing when the model was never set up.
     */
    public void requestPhoto() {
        if (faceCaptureSimpleModel == null) {
            return;
        }

        faceCaptureSimpleModel.photoRequested.set(true);
    }
}
