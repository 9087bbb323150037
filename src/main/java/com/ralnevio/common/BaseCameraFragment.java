/*
 * An abstract camera fragment: subclasses open, close and drive a real camera, and this base ties
 * that to the fragment lifecycle, with onResume calling openCamera and onPause calling stopCamera.
 * adjustPreviewLayout sizes the preview view to the camera's aspect ratio and records viewWidth,
 * viewHeight and displayRotation. focusAt and captureWhenReady later read those fields, so the
 * layout step should run first. focusAt turns a view point into a focus rectangle in -1000..1000
 * space, and chooseBestSize picks an output size. captureWhenReady can focus before it takes a
 * picture, and CaptureAfterFocus and RetryShutterTask retry it through the shared isCapturing and
 * focusRetryCount fields.
 */
package com.ralnevio.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.camera.FrameListener;
import camera.SizeComparator;
import lifecycle.LifecycleTracker;
import logging.Logger;
import app.media.AppUtils;
import overlay.CameraFacing;
import app.strings.StringTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseCameraFragment extends Fragment {
  /**
   * Upper bound for the index that getZoomIndex returns.
   */
  public int maxZoom = 0;
  public int minZoom = 0;
  public boolean needsFocus;
  public FrameListener listener;
  public View previewView;
  /**
   * The target size that chooseBestSize matches against, both for aspect ratio and for an exact
   * hit.
   */
  public int targetWidth = 1920;
  public int targetHeight = 1080;
  /**
   * When this is null or empty, getZoomIndex returns 0.
   */
  public List<Integer> zoomRatios = new ArrayList<>();
  public float zoomFactor = 1.0f;
  public boolean isFrontCamera;
  public boolean isSurfaceReady;
  /**
   * Set by captureWhenReady so that a second request returns at once; it is cleared in onAttach
   * and before each focus retry.
   */
  public boolean isCapturing;
  public boolean isFocusLocked;
  public boolean isStarted;
  public boolean isBusy;
  /**
   * Set to true by adjustPreviewLayout when aspects match; nothing here sets it back to false.
   */
  public boolean isAspectMatched;
  public boolean isZoomSupported;
  public int sensorOrientation;
  public boolean isFlashOn;
  /**
   * viewWidth and viewHeight are written by adjustPreviewLayout and read by focusAt and
   * captureWhenReady.
   */
  public int viewWidth;
  public int viewHeight;
  public int displayRotation;
  /**
   * Guards the listener assignment in onAttach.
   */
  public final Object lock = new Object();
  public PictureCallback pictureCallback;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public AutoFocusCallback focusCallback;
  /**
   * Stays -1 unless the arguments supply it; focusAt treats 1 as a mirrored camera.
   */
  public int cameraFacing = -1;
  /**
   * Counts focus failures for the current capture; CaptureAfterFocus resets it.
   */
  public int focusRetryCount = 0;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A retained instance keeps these fields across configuration changes such as rotation.
    setRetainInstance(true);
    Logger.info(StringTable.get(34220));
    // Without arguments, cameraFacing keeps its default of -1.
    if (getArguments() != null) {
      cameraFacing = getArguments().getInt(StringTable.get(34221));
    }
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    return view;
  }

  public final void stopCamera() {
    // Drops every queued main-thread task so that none runs against a closed camera.
    mainHandler.removeCallbacksAndMessages(null);
    isStarted = false;
    // Autofocus is cancelled before closeCamera so that the subclass still has an open camera to
    // cancel on.
    cancelAutoFocus(false);
    closeCamera();
    if (pendingFocusReset != null) {
      timerHandler.removeCallbacks(pendingFocusReset);
      pendingFocusReset = null;
    }
  }

  public abstract void openCamera();

  public abstract void closeCamera();

  @Override public final void onAttach(Context context) {
    super.onAttach(context);
    synchronized (lock) {
      // The cast throws ClassCastException if the host activity does not implement FrameListener.
      listener = (FrameListener) getActivity();
      isCapturing = false;
    }
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    listener = null;
  }

  @Override public final void onPause() {
    LifecycleTracker.onStateChanged(this, 2);
    super.onPause();
    stopCamera();
  }

  @Override public final void onResume() {
    LifecycleTracker.onStateChanged(this, 3);
    super.onResume();
    // Paired with stopCamera in onPause, so the camera is reopened on each resume.
    openCamera();
  }

  @Override public final void onStart() {
    LifecycleTracker.onStateChanged(this, 0);
    super.onStart();
  }

  @Override public final void onStop() {
    LifecycleTracker.onStateChanged(this, 1);
    super.onStop();
  }

  public abstract void startFocus();

  public abstract void setFocusDelay(long delay);

  public abstract void setZoom(int zoomIndex);

  public abstract void setFlashMode(int flashMode);

  public abstract int getPictureWidth();

  public abstract int getPictureHeight();

  public abstract int getPreviewWidth();

  public abstract int getPreviewHeight();

  public abstract int getLayoutId();

  public abstract boolean isFocusSupported();

  public abstract boolean supportsFlash();

  public abstract boolean supportsZoom();

  public abstract Float getMaxZoom();

  public abstract Float getMinZoom();

  public abstract boolean supportsTouchFocus();

  public abstract Float getMaxZoomRatio();

  public abstract Integer getDefaultFlash();

  public abstract void startPreview();

  public abstract void takePicture(final ShutterCallback callback);

  public abstract void setFocusAreas(final ArrayList focusAreas);

  public abstract void stopPreview();

  public abstract void setFlashEnabled(boolean enabled);

  public abstract void updateCameraState(boolean enabled, boolean force);

  /**
   * Selects the branch of the switch in chooseBestSize; other values keep the first sorted size.
   */
  public int sizeMode = 1;

  public abstract CameraFacing createOverlay(final Context context, final int cameraFacing);

  public final Handler timerHandler = new Handler(Looper.getMainLooper());

  /**
   * Cancels any pending focus-reset task as well as dropping the callback.
   */
  public void clearFocusCallback() {
    if (pendingFocusReset != null) {
      timerHandler.removeCallbacks(pendingFocusReset);
      pendingFocusReset = null;
    }
    focusCallback = null;
  }

  public Runnable pendingFocusReset;

  // Maps a view point into the camera's -1000..1000 focus area space
  public final void focusAt(Point point, AutoFocusCallback callback) {
    // Clears the earlier callback and its reset task first, so they cannot fire for this new
    // request.
    clearFocusCallback();
    focusCallback = callback;

    float x = point.x;
    float y = point.y;

    float inputWidth = 1000;
    float inputHeight = 1000;

    // The x span comes from viewHeight and the y span from viewWidth; both are 0 when previewView
    // is null.
    int centerX = previewView == null ? 0 : viewHeight;
    int centerY = previewView == null ? 0 : viewWidth;

    boolean mirrored = cameraFacing == 1;
    // True only for CameraController2 instances whose isCamera2 returns false.
    boolean isLegacyCamera = this instanceof CameraController2 && !isCamera2();

    Matrix invertedMatrix = new Matrix();
    Matrix matrix = new Matrix();

    // The non-legacy path mirrors a front camera on x; the legacy CameraController2 mirrors on y.
    if (!isLegacyCamera) {
      matrix.setScale(mirrored ? -1 : 1, 1);
    } else {
      matrix.setScale(1, mirrored ? -1 : 1);
    }

    int displayOrientation = displayRotation;
    int layoutOrientation = sensorOrientation;

    // Rotation is applied only when the display is rotated: sensor 90 with display 270 gives
    // (90-270+360)%360 = 180.
    if (displayOrientation != 0) {
      int orientation = (layoutOrientation - displayOrientation + 360) % 360;

      Logger.info(StringTable.get(34210) + layoutOrientation);
      Logger.info(StringTable.get(34211) + displayOrientation);
      Logger.info(StringTable.get(34212) + orientation);

      matrix.postRotate(orientation);
    }

    // The forward matrix maps -1000..1000 onto 0..span, scaling by span/2000 and then shifting by
    // span/2. With a span of 1080, -1000 maps to 0 and 1000 maps to 1080, so the inverse maps a
    // touch at 540 back to 0.
    matrix.postScale(centerX / (inputWidth * 2), centerY / (inputHeight * 2));

    matrix.postTranslate(centerX / 2f, centerY / 2f);
    matrix.invert(invertedMatrix);

    float[] pointTouch = {x, y};
    invertedMatrix.mapPoints(pointTouch);

    x = pointTouch[0];
    y = pointTouch[1];

    // Builds a 100-unit square centred on the mapped point.
    Rect rect = new Rect();
    rect.left = (int) x - 50;
    rect.right = (int) x + 50;
    rect.top = (int) y - 50;
    rect.bottom = (int) y + 50;

    final int minus = -1000;
    final int plus = 1000;

    // Clamping moves the square but keeps its size at 100: x = -980 gives left -1030, which
    // becomes left -1000 and right -900.
    if (rect.left < minus) {
      rect.left = minus;
      rect.right = minus + 100;
    } else if (rect.right > plus) {
      rect.right = plus;
      rect.left = plus - 100;
    }

    if (rect.top < minus) {
      rect.top = minus;
      rect.bottom = minus + 100;
    } else if (rect.bottom > plus) {
      rect.bottom = plus;
      rect.top = plus - 100;
    }

    ArrayList list = new ArrayList();
    // Each FocusArea carries the fixed weight of 1000.
    list.add(new FocusArea(rect));
    setFocusAreas(list);
  }

  public final void adjustPreviewLayout(View view, int width, int height, int cameraWidth,
                                        int cameraHeight) {
    Activity activity = getActivity();
    int displayRotation = 0;
    if (activity != null) {
      // Converts the Surface rotation constant to degrees; any unknown value counts as 0.
      switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
        case Surface.ROTATION_0:
        default:
          displayRotation = 0;
          break;
        case Surface.ROTATION_90:
          displayRotation = 90;
          break;
        case Surface.ROTATION_180:
          displayRotation = 180;
          break;
        case Surface.ROTATION_270:
          displayRotation = 270;
          break;
      }
    }

    // Stored for the rotation step in focusAt.
    this.displayRotation = displayRotation;

    Configuration configuration = getResources().getConfiguration();

    int orientation = configuration.orientation;

    boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;

    // Example in portrait with a 1080x2400 view and a 1920x1080 camera: aspectRatio is 1.778 and
    // value is 2.222, so they differ by more than 0.1. scaled = 1080*1.778 = 1920, which is no
    // more than 2400, so videoWidth becomes 1920 and the view is set to 1080x1920.
    double aspectRatio = cameraWidth / (double) cameraHeight;

    double value =
        isPortrait ? height / (double) width : width / (double) height;

    // videoWidth always holds the long side and videoHeight the short side, whatever the
    // orientation.
    int videoWidth = isPortrait ? height : width;
    int videoHeight = isPortrait ? width : height;

    // A tolerance of 0.1 counts near-equal aspects as matched and leaves the view size alone.
    if (Math.abs(aspectRatio - value) > 0.1) {
      // Shrinks the long side when it exceeds the camera aspect; otherwise it shrinks the short
      // side.
      double scaled = (isPortrait ? width : height) * aspectRatio;
      if (videoWidth >= scaled) {
        videoWidth = (int) scaled;
      } else {
        videoHeight = (int) ((isPortrait ? height : width) / aspectRatio);
      }
    } else {
      isAspectMatched = true;
    }

    ViewGroup.LayoutParams lp = view.getLayoutParams();
    // In portrait, the long and short sides are swapped back into view width and height.
    int previewWidth = isPortrait ? videoHeight : videoWidth;
    lp.width = previewWidth;
    viewWidth = previewWidth;
    int previewHeight = isPortrait ? videoWidth : videoHeight;
    lp.height = previewHeight;
    viewHeight = previewHeight;

    Logger.info(StringTable.get(34208) + viewWidth);
    Logger.info(StringTable.get(34209) + viewHeight);

    view.setLayoutParams(lp);
  }

  public final void captureWhenReady(final ShutterCallback callback) {
    if (isCapturing) {
      return;
    }
    isCapturing = true;

    // Focuses at the view centre, with the halves taken in the same swapped order as in focusAt.
    if (needsFocus) {
      focusAt(new Point(previewView == null ? 0 : viewHeight / 2,
              previewView == null ? 0 : viewWidth / 2),
          new CaptureAfterFocus(this, callback));
    } else {
      takePicture(callback);
    }
  }

  /**
   * Keeps only sizes whose float aspect exactly equals targetWidth/targetHeight, and returns an
   * exact target match at once unless ignoreForcefulModes is set. After sorting with
   * SizeComparator, mode 1 keeps advancing to sizes no smaller than the current one, and mode 2 to
   * sizes no larger. Mode 3 returns the last size before the first one below target, and mode 4
   * returns the first size that fits within the target.
   */
  public final Size chooseBestSize(Size[] sizes, boolean ignoreForcefulModes) {
    Logger.info(StringTable.get(34213));
    Logger.info(
        StringTable.get(34214) + targetWidth + StringTable.get(34215) + targetHeight
            + StringTable.get(34216) + sizeMode + StringTable.get(34217) + ignoreForcefulModes);
    final float screenAspectRatio = targetWidth / (float) targetHeight;
    final ArrayList<Size> allSizes = new ArrayList<>();
    Logger.info(StringTable.get(34218));
    for (Size size : sizes) {
      Logger.info(size.getWidth() + StringTable.get(34219) + size.getHeight());
      if (screenAspectRatio == size.getWidth() / (float) size.getHeight()) {
        allSizes.add(size);
        if (!ignoreForcefulModes && size.getWidth() == targetWidth
            && size.getHeight() == targetHeight) {
          return size;
        }
      }
    }
    Collections.sort(allSizes, new SizeComparator());
    Size current = null;
    for (Size size : allSizes) {
      if (current == null) {
        current = size;
      }

      switch (sizeMode) {
        case 1:
          if (size.getHeight() < current.getHeight() || size.getWidth() < current.getWidth()) {
            continue;
          }
          break;
        case 2:
          if (size.getHeight() > current.getHeight() || size.getWidth() > current.getWidth()) {
            continue;
          }
          break;
        case 3:
          if (size.getWidth() < targetWidth || size.getHeight() < targetHeight) {
            return current;
          }
          break;
        case 4:
          if (size.getWidth() <= targetWidth && size.getHeight() <= targetHeight) {
            return size;
          }
          break;
        default:
          // Skips the assignment below, so current stays at the first sorted size.
          continue;
      }
      current = size;
    }

    // When no size matched the aspect, the first supported size is returned; an empty array throws
    // ArrayIndexOutOfBoundsException.
    if (current == null) {
      return sizes[0];
    }
    return current;
  }

  public void pauseCamera() {
    stopCamera();
  }

  public abstract void resetSurface();

  public abstract void cancelAutoFocus(boolean doSmth);

  public interface AutoFocusCallback {
    void onAutoFocus(boolean success);
  }

  public static final class FocusArea {
    public final Rect rect;
    public final int weight;

    /**
     * The weight is fixed at 1000 for every area.
     */
    public FocusArea(Rect rect) {
      this.rect = rect;
      this.weight = 1000;
    }
  }

  public interface ShutterCallback {
    void onShutter();
  }

  public interface PictureCallback {
    void onPictureTaken(Bitmap bitmap);
  }

  /**
   * Turns a focus result into a capture, either taking the picture or scheduling a retry.
   */
  public static final class CaptureAfterFocus implements AutoFocusCallback {
    private final BaseCameraFragment fragment;
    private final ShutterCallback callback;

    public CaptureAfterFocus(BaseCameraFragment fragment, ShutterCallback callback) {
      this.fragment = fragment;
      this.callback = callback;
    }

    /**
     * The retry is posted through a Handler bound to the thread that delivers the focus result, so
     * that thread needs a Looper.
     */
    @Override
    public void onAutoFocus(boolean success) {
      // The counter only rises on failure, through short-circuit evaluation. It allows two
      // retries, and the third failure takes the picture anyway. It is reset when the picture is
      // taken.
      if (!success && ++this.fragment.focusRetryCount <= 2) {
        (new Handler()).post(new RetryShutterTask(this));
      } else {
        this.fragment.focusRetryCount = 0;
        this.fragment.takePicture(this.callback);
      }
    }
  }

  /**
   * Restarts the capture flow after a failed focus.
   */
  public static final class RetryShutterTask implements Runnable {
    private final CaptureAfterFocus captureAfterFocus;

    public RetryShutterTask(CaptureAfterFocus captureAfterFocus) {
      this.captureAfterFocus = captureAfterFocus;
    }

    @Override
    public final void run() {
      // isCapturing must be cleared first, or captureWhenReady would return without doing
      // anything.
      this.captureAfterFocus.fragment.isCapturing = false;
      this.captureAfterFocus.fragment.captureWhenReady(this.captureAfterFocus.callback);
    }
  }

  // Exposure state that the capture screen reads and resets between flash steps.
  public boolean darkFrame;
  /**
   * Read by isExposureReady.
   */
  public boolean autoExposureLocked;
  /** Autofocus runs every focusPeriod frames. */
  public int focusPeriod;
  /** Set while an external BLE reader drives the flash. */
  public boolean bleMode;

  /**
   * Whether this fragment uses the camera2 API, which gives the manual exposure controls below.
   */
  public boolean isCamera2() {
    // With this default of false, every CameraController2 takes the legacy mirroring branch in
    // focusAt unless it overrides this.
    return false;
  }

  /**
   * Holds focus and exposure (lock) and switches the torch for a flash step.
   */
  public void setFlashLock(boolean lock, boolean torch) {
    // Both flags are recorded before the subclass switches the hardware through setFlashEnabled.
    isFocusLocked = lock;
    isFlashOn = torch;
    setFlashEnabled(torch);
  }

  /** Sensor sensitivity (ISO); null when the camera does not report it. */
  public Integer getSensitivity() {
    return null;
  }

  /** Exposure time in seconds; null when the camera does not report it. */
  public Float getExposureTime() {
    return null;
  }

  /**
   * Returns null unless a subclass overrides it.
   */
  public Float getFocusDistance() {
    return null;
  }

  public Float getAperture() {
    return null;
  }

  /**
   * Does nothing unless a subclass overrides it.
   */
  public void setSensitivity(Integer sensitivity) {
  }

  public void setExposureTime(long nanos) {
  }

  /** A focus distance suggested by the recogniser. */
  public void setFocusHint(int hint) {
  }

  /** Reads the camera's current parameters again. */
  public void refreshParameters() {
  }

  /** Puts focus, exposure and torch back as they were before a flash step. */
  public void restoreAfterFlash() {
    // Clears the focus lock and turns the torch off; autoExposureLocked is not touched.
    setFlashLock(false, false);
  }

  public boolean isFocusReady() {
    // Focus counts as ready whenever it is not locked.
    return !isFocusLocked;
  }

  public boolean isExposureReady() {
    return !autoExposureLocked;
  }

  /**
   * zoomFactor of 1 or less gives 0, and an index of 1 or less, or no ratios, also gives 0.
   * Otherwise the index is capped: index 5 with maxZoom 3 returns 3.
   */
  public final int getZoomIndex() {
    if (zoomFactor <= 1) {
      return 0;
    }
    int index = AppUtils.getValueIndex(this, zoomFactor, 0);
    if (index <= 1 || zoomRatios == null || zoomRatios.size() == 0) {
      return 0;
    }
    return Math.min(index, maxZoom);
  }
}
