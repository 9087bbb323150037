/*
 * Wraps the legacy android.hardware.Camera as one shared instance whose public async methods post
 * work to the single camera worker thread from CameraThreadHolder. On that thread, synchronized
 * methods open and configure the camera, start and stop its preview, and release it. open and
 * release report their outcome through a CameraCallback. The fields camera, previewFormat,
 * previewImageSize and activePreviewCallback are shared by all of these methods. open must succeed
 * before startPreview, stopPreview or changePreviewRotationCompensation do anything, and release
 * returns the controller to its closed state.
 */
package com.bribetra.android.commons.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import aspect.AspectRatio;

import camera2.CameraSizeComparator;

import com.bribetra.android.commons.camera.model.CameraSize;
import com.bribetra.android.commons.image.model.ImageSize;

import converter.RelativeRectConverter;

import mapping.EnumValueMapper;

import image.ImageBounds;
import imaging.ImageFormat;

import metering.MeteringRegion;

import app.strings.NativeCore;

import viewfinder.ViewFinder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A singleton to control the complexity of the {@link Camera}.
 */
public class CameraController {

    static {
        NativeCore.register(CameraController.class, 415);
    }

    private static final String TAG = null;

    private static final int METERING_AREA_WEIGHT = 0;

    /**
     * When these are reached through openAsync or releaseAsync, they run on the camera worker
     * thread. Each open or release call ends in exactly one success or fail call.
     */
    public interface CameraCallback {

        void onOpenSuccess(Camera.Size cameraPreviewSize);

        void onOpenFail();

        void onReleaseSuccess();

        void onReleaseFail();
    }

    /**
     * The instance is built the first time InstanceHolder is initialized, which the JVM does at
     * most once, so every caller gets the same controller.
     */
    public static CameraController getInstance() {
        return CameraController.InstanceHolder.instance;
    }

    /**
     * openSafely uses the overload that takes an exception for thrown failures, and open uses the
     * other one when a camera is already open; both end in callOnOpenFail.
     */
    private void logAndCallOnOpenFail(final CameraCallback callback, final Exception e) {
        callOnOpenFail(callback);
    }

    private void logAndCallOnOpenFail(final CameraCallback callback) {
        callOnOpenFail(callback);
    }

    /**
     * A null callback is allowed, and the outcome is then simply not reported.
     */
    private void callOnOpenFail(final CameraCallback callback) {
        if (callback != null) {
            callback.onOpenFail();
        }
    }

    /**
     * The size passed on is the preview size finally written into parameters, which can differ
     * from the size the caller asked for.
     */
    private void logAndCallOnOpenSuccess(
            final CameraCallback callback,
            final Camera.Parameters parameters
    ) {

        final int previewWidth = parameters.getPreviewSize().width;
        final int previewHeight = parameters.getPreviewSize().height;

        final int pictureWidth = parameters.getPictureSize().width;
        final int pictureHeight = parameters.getPictureSize().height;

        callOnOpenSuccess(callback, parameters.getPreviewSize());
    }

    private void callOnOpenSuccess(
            final CameraCallback callback,
            final Camera.Size cameraPreviewSize) {

        if (callback != null) {
            callback.onOpenSuccess(cameraPreviewSize);
        }
    }

    private void logAndCallOnReleaseFail(final CameraCallback callback, final Exception e) {
        callOnReleaseFail(callback);
    }

    private void logAndCallOnReleaseFail(final CameraCallback callback) {
        callOnReleaseFail(callback);
    }

    private void callOnReleaseFail(final CameraCallback callback) {
        if (callback != null) {
            callback.onReleaseFail();
        }
    }

    private void logAndCallOnReleaseSuccess(final CameraCallback callback) {
        callOnReleaseSuccess(callback);
    }

    private void callOnReleaseSuccess(final CameraCallback callback) {
        if (callback != null) {
            callback.onReleaseSuccess();
        }
    }

    /**
     * setOptimalPreviewSize prefers preview sizes with this 4:3 ratio.
     */
    private static final AspectRatio DEFAULT_ASPECT_RATIO = new AspectRatio(4, 3);

    private final RelativeRectConverter relativeRectConverter;

    /**
     * Null means closed. Every method that reads or writes this field is synchronized on the
     * controller.
     */
    private Camera camera;
    /**
     * Set during open and left unchanged by release, so the getters return the values of the last
     * open and null before any open has got this far.
     */
    private ImageFormat previewFormat;
    private ImageSize previewImageSize;
    /**
     * Kept so that startPreview can attach the callback again after stopPreview has detached it.
     */
    private Camera.PreviewCallback activePreviewCallback;

    private synchronized void open(
            final int cameraId,
            final String flashMode,
            final CameraSize previewCameraSize,
            final Camera.PreviewCallback previewCallback,
            final CameraCallback callback
    ) {

        // A second open while a camera is held is refused with onOpenFail, and the existing camera
        // is left untouched.
        if (camera != null) {
            logAndCallOnOpenFail(callback);
            return;
        }

        // Camera.open is outside the try, so if it throws, the field stays null and openSafely
        // reports the failure.
        camera = Camera.open(cameraId);

        final Camera.Parameters parameters;
        try {
            parameters = camera.getParameters();

            // A requested size goes through the fallback search in setOptimalPreviewSize, while
            // null simply takes the largest supported preview size.
            if (previewCameraSize != null) {
                setOptimalPreviewSize(parameters, camera.new Size(previewCameraSize.getWidth(), previewCameraSize.getHeight()));
            } else {
                setBestPreviewSize(parameters);
            }

            // The preview size has to be settled first, because the picture size is chosen to
            // match the preview's aspect ratio.
            setBestPictureSize(parameters);

            // The flash mode is applied only when the device lists it among its supported modes;
            // otherwise the device default stays.
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(flashMode)) {
                parameters.setFlashMode(flashMode);
            }

            previewFormat = (ImageFormat) EnumValueMapper.fromValue(parameters.getPreviewFormat(), ImageFormat.class);

            previewImageSize = ImageSize.of(
                    parameters.getPreviewSize().width,
                    parameters.getPreviewSize().height
            );

            camera.setParameters(parameters);
            camera.setPreviewCallback(previewCallback);
            activePreviewCallback = previewCallback;
        } catch (final RuntimeException e) {
            camera.release();
            camera = null;
            throw e;
        }

        logAndCallOnOpenSuccess(callback, parameters);
    }

    /**
     * Turns any exception from open, including one from Camera.open, into onOpenFail instead of
     * letting it escape on the worker thread.
     */
    private void openSafely(
            final int cameraId,
            final String flashMode,
            final CameraSize previewCameraSize,
            final Camera.PreviewCallback previewCallback,
            final CameraCallback callback
    ) {
        try {
            open(cameraId, flashMode, previewCameraSize, previewCallback, callback);
        } catch (final Exception e) {
            logAndCallOnOpenFail(callback, e);
        }
    }

    private synchronized void release(final CameraCallback callback) {

        // Releasing when nothing is open reports onReleaseFail rather than succeeding silently.
        if (camera == null) {
            logAndCallOnReleaseFail(callback);
            return;
        }

        // The preview is stopped and its callback detached before release, so that no frame
        // callback arrives for a released camera.
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;

        logAndCallOnReleaseSuccess(callback);
    }

    private void releaseSafely(final CameraCallback callback) {
        try {
            release(callback);
        } catch (final Exception e) {
            logAndCallOnReleaseFail(callback, e);
        }
    }

    public ImageFormat getPreviewFormat() {
        return previewFormat;
    }

    public ImageSize getPreviewImageSize() {
        return previewImageSize;
    }

    /**
     * Returns at once, and the result arrives through the callback. The worker thread runs posted
     * tasks in order, so a startPreviewAsync posted after this runs after the open.
     */
    public void openAsync(
            final int cameraId,
            final String flashMode,
            final CameraSize previewCameraSize,
            final Camera.PreviewCallback previewCallback,
            final CameraCallback callback
    ) {
        CameraThreadHolder.getHandler().post(() -> openSafely(cameraId, flashMode, previewCameraSize, previewCallback, callback));
    }

    public void releaseAsync(final CameraCallback callback) {
        CameraThreadHolder.getHandler().post(() -> releaseSafely(callback));
    }

    public void setMeteringAreaAsync(
            final MeteringRegion meteringRegion,
            final ImageBounds imageBounds
    ) {
        CameraThreadHolder.getHandler().post(() -> setMeteringAreaSafely(null, imageBounds));
    }

    public void startPreviewAsync(final int rotationCompensation, final SurfaceHolder surfaceHolder) {
        CameraThreadHolder.getHandler().post(() -> startPreviewSafely(rotationCompensation, surfaceHolder));
    }

    public void stopPreviewAsync() {
        CameraThreadHolder.getHandler().post(this::stopPreviewSafely);
    }

    private synchronized void startPreview(final int rotationCompensation, final SurfaceHolder surfaceHolder)
            throws IOException {

        // Calls made while the camera is closed are dropped without any signal.
        if (camera == null) {
            return;
        }

        // The same angle rotates the on-screen preview and is stored as the rotation parameter for
        // captured pictures.
        camera.setDisplayOrientation(rotationCompensation);
        final Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(rotationCompensation);
        camera.setParameters(parameters);

        camera.setPreviewDisplay(surfaceHolder);
        // The callback is attached again because stopPreview removes it.
        camera.setPreviewCallback(activePreviewCallback);
        camera.startPreview();
    }

    /**
     * IOException from setPreviewDisplay and any runtime failure are swallowed, because preview
     * start has no callback to report to.
     */
    private void startPreviewSafely(final int rotationCompensation, final SurfaceHolder surfaceHolder) {

        try {
            startPreview(rotationCompensation, surfaceHolder);
        } catch (final Exception ignored) {
        }
    }

    /**
     * Keeps the camera open; a later startPreview restores the preview callback that open set.
     */
    private synchronized void stopPreview() {

        if (camera == null) {
            return;
        }

        camera.stopPreview();
        camera.setPreviewCallback(null);
    }

    private void stopPreviewSafely() {
        try {
            stopPreview();
        } catch (final Exception ignored) {
        }
    }

    /**
     * Every exception is swallowed, so callers get no indication of whether metering was applied.
     */
    private void setMeteringAreaSafely(
            final MeteringRegion meteringRegion,
            final ImageBounds imageBounds
    ) {
        try {
            setMeteringArea(meteringRegion, imageBounds);
        } catch (final Exception ignored) {
        }
    }

    private void setMeteringArea(final MeteringRegion meteringRegion, final ImageBounds imageBounds) {
        // Setting a metering region is not supported, the call always fails
        throw new IllegalArgumentException(NativeCore.getString(1758683885));
    }

    private void setMeteringArea(final Rect meteringArea) {
        // The Rect is used as the area with weight 1000, the highest weight Camera.Area accepts.
        setMeteringArea(new Camera.Area(meteringArea, 1000));
    }

    private synchronized void setMeteringArea(final Camera.Area meteringArea) {

        Objects.toString(meteringArea);

        final Camera.Parameters parameters = camera.getParameters();

        // A maximum of 0 means the device supports no metering areas, so the parameters are left
        // unchanged.
        if (parameters.getMaxNumMeteringAreas() == 0) {
            // Metering areas are not supported
            return;
        }

        parameters.setMeteringAreas(Collections.singletonList(meteringArea));

        camera.setParameters(parameters);
    }

    /**
     * Runs synchronously on the caller's thread but waits for the controller lock, so it cannot
     * interleave with an open or preview task in progress. It does nothing while the camera is
     * closed.
     */
    public synchronized void changePreviewRotationCompensation(final int rotationCompensation) {

        if (camera != null) {
            camera.setDisplayOrientation(rotationCompensation);
            final Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(rotationCompensation);
            camera.setParameters(parameters);
        }
    }

    /**
     * Picks the size with the largest area. Because of the strict >, ties keep the first one
     * listed. For example, 1920x1080 (2,073,600) beats 1280x960 (1,228,800). An empty list would
     * leave bestPreviewSize null and throw a NullPointerException.
     */
    private static void setBestPreviewSize(final Camera.Parameters parameters) {

        Camera.Size bestPreviewSize = null;
        for (final Camera.Size currentPreviewSize : parameters.getSupportedPreviewSizes()) {
            if (bestPreviewSize == null
                    || (currentPreviewSize.width * currentPreviewSize.height) > (bestPreviewSize.width * bestPreviewSize.height)) {
                bestPreviewSize = currentPreviewSize;
            }
        }

        parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
    }

    /**
     * Tries three rules in turn: the exact request if it is supported and 4:3, then the first 4:3
     * size covering the request, then the first size covering it, and finally the largest size.
     * For a request of 1280x720, which is 16:9, the first rule fails and a listed 1280x960 would
     * win under the second. The contains check relies on Camera.Size equality by width and height.
     */
    private static void setOptimalPreviewSize(final Camera.Parameters parameters, final Camera.Size optimalResolution) {

        // Sort the supported resolutions with the size comparator.
        final List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // Sorts the list from parameters in place, and this order decides which size counts as
        // first in both searches below.
        Collections.sort(supportedPreviewSizes, new CameraSizeComparator());

        // If the optimal resolution is supported and has the default aspect ratio then take it!
        if (supportedPreviewSizes.contains(optimalResolution)
                && new AspectRatio(optimalResolution.width, optimalResolution.height).compareTo(DEFAULT_ASPECT_RATIO) == 0) {
            parameters.setPreviewSize(optimalResolution.width, optimalResolution.height);
        } else {
            // Otherwise search for the first resolution that has the default aspect ratio AND is not smaller than the optimal.
            resolutionSearchLoop:
            {
                for (final Camera.Size supportedResolution : supportedPreviewSizes) {
                    if (new AspectRatio(supportedResolution.width, supportedResolution.height).compareTo(DEFAULT_ASPECT_RATIO) == 0
                            && supportedResolution.width >= optimalResolution.width
                            && supportedResolution.height >= optimalResolution.height) {

                        parameters.setPreviewSize(supportedResolution.width, supportedResolution.height);
                        break resolutionSearchLoop;
                    }
                }

                // Otherwise take just the first resolution that is not smaller than the optimal.
                for (final Camera.Size supportedResolution : supportedPreviewSizes) {
                    if (supportedResolution.width >= optimalResolution.width
                            && supportedResolution.height >= optimalResolution.height) {

                        parameters.setPreviewSize(supportedResolution.width, supportedResolution.height);
                        break resolutionSearchLoop;
                    }
                }

                // Otherwise take the biggest one.
                setBestPreviewSize(parameters);
            }
        }
    }

    /**
     * Takes the largest picture size whose width/height ratio is within 0.1 of the preview's
     * ratio. With a 1280x960 preview (1.333), 4032x3024 (1.333) qualifies, while 1920x1080 (1.778,
     * off by 0.444) is rejected.
     */
    private static void setBestPictureSize(final Camera.Parameters parameters) {

        final float previewAspectRatio = (float) parameters.getPreviewSize().width / (float) parameters.getPreviewSize().height;
        final List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();

        Camera.Size bestPictureSize = null;
        for (final Camera.Size currentPictureSize : supportedPictureSizes) {
            if (Math.abs(previewAspectRatio - ((float) currentPictureSize.width / (float) currentPictureSize.height)) <= 0.1F) {
                if (bestPictureSize == null
                        || currentPictureSize.width * currentPictureSize.height > bestPictureSize.width * bestPictureSize.height) {
                    bestPictureSize = currentPictureSize;
                }
            }
        }

        // It the most appropriate size hasn't been found then choose the biggest one at least
        if (bestPictureSize == null) {
            for (final Camera.Size currentPictureSize : supportedPictureSizes) {
                if (bestPictureSize == null
                        || currentPictureSize.width * currentPictureSize.height > bestPictureSize.width * bestPictureSize.height) {
                    bestPictureSize = currentPictureSize;
                }
            }
        }

        parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
    }

    public static final class InstanceHolder {
        public static final CameraController instance = new CameraController();
    }

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private CameraController() {
        relativeRectConverter = new ViewFinder();
    }
}
