/*
 * Runs a document-capture screen as a state machine driven by camera preview frames and reading
 * results. The camera fragment hands raw frame bytes to onFrame, which filters them and wraps them
 * into FramePage objects through createPage, createConfig and updateCropRect. It then passes them
 * to processPage or processPages, which start one-off executors. Results come back through
 * deliver, which stores the action as captureState.state and branches into tilt prompts, flash or
 * IR sequences, the page flip, or handleResult and reportResult. BLE callbacks and the built-in
 * flash path raise flash-ready flags that later onFrame calls poll, and LOCK guards the readiness
 * flag, the current page, the shake flag and the page counter.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Property;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.face.FaceDetector;
import com.ralnevio.common.BaseCameraFragment;
import com.ralnevio.common.Camera2Fragment;
import com.ralnevio.common.CameraController2;
import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.documentreader.api.internal.utils.FaceDetectionHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Capture screen that feeds camera preview frames to ReaderSession and reacts to the
 * results. It also runs the tilt check, the three-frame flash sequence and the two-frame IR
 * sequence (over BLE or built-in flash hardware), optional video recording of preview frames, and
 * the page flip between sides. captureState.state drives deliver and onFrame. The values
 * handled here are 0, 1, 4, 5, 6, 102 and 103. State 1 is the normal "look for a document" state:
 * the constructor, flipCard and several recovery paths reset to it.
 */
public class CaptureActivity3 extends BleScanActivity implements app.camera.FrameListener, DocumentUiFragment.UiCallback, SensorEventListener, callback.ResultCallback {
    /**
     * Guards capture fields written from more than one path: the reset of currentPage and
     * readyForFrame in setCaptureReady, the skipped-frame counter in onFrame, the shaking flag
     * written by onSensorChanged, and the state and pageIndex update at the end of flipCard.
     */
    public static final Object LOCK = new Object();
    /**
     * Built in onCreate around tapListener and fed by onOverlayTouch; onDestroy sets it to null,
     * after which onOverlayTouch skips it.
     */
    public GestureDetector gestureDetector;
    /**
     * Wall-clock time in milliseconds when prepareFlash started the current flash sequence; the IR
     * and front-camera branches of onFrame log the time elapsed since it, and elapsedTime is
     * measured from it.
     */
    public long sequenceStart;
    /**
     * Result kept by handleResult when another side of the document is still to be read; the
     * skip-page and close buttons write it back to ReaderSession.results before reporting, so the
     * earlier reading is not lost.
     */
    public app.docreader.ScanSession lastResult;
    /**
     * Scenario the caller asked for before onCreate replaced it for an auto scenario. reportResult
     * and the auto branch of deliver put it back.
     */
    public String savedDocType;
    public Object pendingToken;
    /**
     * Set when onFrame swaps in a new camera fragment for the IR frames; the next onStateChanged
     * then leaves the recorder alone and clears the flag again.
     */
    public boolean restartPending;
    /**
     * Holds the sensor sensitivity read when deliver starts tilt mode; resumeAfterFlash writes it
     * back with setSensitivity when it is not null.
     */
    public Integer savedZoom;
    /**
     * Exposure time in seconds saved together with savedZoom; resumeAfterFlash multiplies it by
     * 1E9 before restoring it, so 0.02 s becomes 20,000,000 ns.
     */
    public Float savedExposure;
    /**
     * Shut down and cleared in onDestroy when it has been set.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Camera fragment in use. onCreate reuses the one the fragment manager already holds under the
     * same tag, and the IR branch of onFrame replaces it with a new instance through a fragment
     * transaction.
     */
    public BaseCameraFragment cameraFragment;
    /**
     * Main-looper handler for every delayed UI step on this screen; onDestroy removes all of its
     * callbacks and messages so none of them run on a destroyed activity.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Orientation the recording was started in; -1 until the first mode is applied.
     */
    public int recordingOrientation = -1;
    /**
     * Recorder fed by onFrame. Callers set it to null before calling startRecording when they want
     * a fresh one, because startRecording only builds a recorder while this field is null.
     */
    public app.recorder.MediaCodecRecorder frameRecorder;
    /**
     * True once startRecording has built a recorder; onFrame passes frames to the recorder only
     * while it is true.
     */
    public boolean recording;
    /**
     * Wall-clock time of the last frame handed to the recorder; while it is 0 the next frame is
     * stamped 0 instead of with a gap.
     */
    public long lastFrameTime;
    /**
     * Why the screen was left: 1 when the user pressed the close button.
     */
    public int exitReason;
    /**
     * Overlay and camera layouts; updateCropRect uses their positions on screen to move the frame
     * rectangle from overlay coordinates into camera-layout coordinates.
     */
    public RelativeLayout overlayLayout;
    public RelativeLayout cameraLayout;
    public View cameraPreviewHolder;
    /**
     * UI fragment with the frame, status texts and buttons; many writes into it first check its
     * viewsReady flag because its views may not exist yet.
     */
    public DocumentUiFragment uiFragment;
    /**
     * Number of cameras counted in onCreate, through Camera2 or the older Camera API by the same
     * test createCameraFragment uses; the swap button wraps camera indexes at this count.
     */
    public int cameraCount;
    /**
     * Orientation mode chosen by onRotationChanged or onResume: 0, 1 or 2, with -1 before any mode
     * is applied. The tap-to-focus mapping, createConfig, createPage and updateCropRect all branch
     * on it.
     */
    public int rotationMode = -1;
    /**
     * Degrees of the last rotation that onRotationChanged accepted; a later reading must differ
     * from it by more than 15 degrees to switch modes.
     */
    public int lastRotation = -1;
    /**
     * Capture mode taken from settings when the profile allows auto capture, 2 otherwise. The
     * capture button turns 1 into 0, and onFrame drops frames in state 1 while the mode is 1 or 2.
     */
    public int captureMode;
    /**
     * Index of the document side being read; deliver looks up documentPositions at this index and
     * flipCard increments it.
     */
    public int pageIndex = 0;
    /**
     * View visibility codes (0 visible, 4 invisible) set by applyTheme from the customization
     * flags and applied by showStatus to the top and bottom status lines.
     */
    public int topVisibility;
    public int bottomVisibility;
    /**
     * Time of the last linear-acceleration sample used in the shake test; samples closer than 31
     * ms to it are not measured.
     */
    public long lastSensorTime = 0L;
    /**
     * Previous linear-acceleration components; the shake test compares their sum with the sum of
     * the next sample.
     */
    public float accelLastX;
    public float accelLastY;
    public float accelLastZ;
    /**
     * Holds the frames of one capture sequence, the main page, three flash pages and two IR pages,
     * plus the readiness and flash flags that onFrame, deliver and the BLE callbacks exchange.
     */
    public final CaptureState captureState;
    /**
     * Written by onSensorChanged under LOCK; while it and cameraSettled are both true, onFrame
     * drops frames.
     */
    public boolean shaking;
    /**
     * True while a page flip runs; onFrame drops every frame meanwhile, and startCapture clears
     * it.
     */
    public boolean flipping;
    /**
     * True while this screen holds the camera's flash lock; a BLE disconnect releases the lock
     * only when it is set.
     */
    public boolean flashInProgress;
    /**
     * True after startCapture until onResume's fixed-orientation path or onDestroy clears it.
     * showStatus and processImage return at once and createPage returns null while it is false.
     */
    public boolean active;
    /**
     * destroyed and exiting make deliver ignore every later result; exiting is set by the close
     * button and by onBackPressed.
     */
    public boolean destroyed;
    public boolean exiting;
    /**
     * Set when flipCard shows the flash indicator; startCapture shows the indicator again while it
     * is set.
     */
    public boolean flashOverlayShown;
    public boolean captureButtonVisible;
    /**
     * Set by the first successful onStateChanged; onRotationChanged starts recording only after
     * it, and startCapture sizes and draws the frame only when it is set.
     */
    public boolean previewReady;
    /**
     * Armed by handleResult when another side must be read; flipCard runs only while it is set and
     * clears it, so the flipCard call at the end of startCapture does nothing otherwise.
     */
    public boolean flipRunning;
    /**
     * Makes the next onRotationChanged apply a mode even when it equals the current one; onResume
     * sets it for orientation 2.
     */
    public boolean forceRotate;
    /**
     * Set when prepareFlash starts a sequence and cleared by onStopFlashingWithDelay; while it is
     * set, prepareFlash refuses to start on the BLE path.
     */
    public boolean flashRequested;
    /**
     * Screen profile looked up by scenario name in onCreate; its flags choose frame type, capture
     * mode, face detection, orientation and BLE use.
     */
    public Ha.ScreenProfile profile;
    /**
     * Frame type name used to draw the frame and to pick the change-frame icon; recomputed in
     * onStateChanged for the camera actually opened and toggled by the change-frame button.
     */
    public String frameType;
    /**
     * Sensors looked up in onCreate; the linear-acceleration sensor only when motion detection is
     * on, so without it there is no shake test.
     */
    public SensorManager sensorManager;
    public Sensor linearAccelSensor;
    public Sensor lightSensor;
    public Sensor accelerometerSensor;
    /**
     * Feeds raw orientation degrees into onRotationChanged; onResume enables it only on the
     * auto-rotation path.
     */
    public OrientationEventListener orientationListener;
    /**
     * Created on first use by detectFaces and released by onPause, onDestroy or a failed camera
     * start.
     */
    public FaceDetectionHelper faceDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * Start time for timing logs: set at construction and whenever this screen reopens a camera.
     */
    public long startTime;
    /**
     * Milliseconds from sequenceStart to the second IR frame, logged when that frame is taken.
     */
    public long elapsedTime;
    /**
     * Value worked out in onCreate from the device's camera layout (-1, 0, 1 or 2). It is compared
     * with the open camera id in G9.ScenarioUtils calls and passed as the camera argument when
     * onFrame recreates the camera fragment.
     */
    public int cameraFacing;
    public final GestureDetector.SimpleOnGestureListener tapListener;
    public final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener;
    public final Runnable hideStatusRunnable;
    public final CaptureStartTask startTask;
    public final Runnable flipRunnable;
    public final Runnable hideHintRunnable;
    public final reader.ReaderListener bleListener;

    /**
     * Builds the initial capture state and all listeners as final fields, so they exist before
     * onCreate wires them to detectors and before the BLE layer asks for its callback.
     */
    public CaptureActivity3() {
        CaptureState state = new CaptureState();
        // paused stays true until onStateChanged, so onFrame ignores frames that arrive before the
        // camera reports in; readyForFrame and processingEnabled start true so the first accepted
        // frame can be processed.
        state.paused = true;
        state.readyForFrame = true;
        state.processingEnabled = true;
        state.cameraSettled = true;
        // The three flash-ready flags start false; only the BLE or built-in flash callbacks in
        // bleListener raise them.
        state.firstFlashReady = false;
        state.secondFlashReady = false;
        state.thirdFlashReady = false;
        state.state = 1;
        // No pages exist yet; onFrame and prepareFlash fill these slots one frame at a time.
        state.mainPage = null;
        state.thirdFlashPage = null;
        state.firstFlashPage = null;
        state.secondFlashPage = null;
        state.firstIrPage = null;
        state.secondIrPage = null;
        state.currentPage = null;
        state.processedPage = null;
        captureState = state;
        flashInProgress = false;
        destroyed = false;
        exiting = false;
        startTime = System.currentTimeMillis();
        elapsedTime = 0L;
        cameraFacing = -1;
        // Tap-to-focus: a confirmed single tap is mapped from frame coordinates into camera
        // coordinates and focused there; double taps use the default behaviour.
        tapListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onDoubleTap(MotionEvent event) {
                return super.onDoubleTap(event);
            }

            @Override
            public final boolean onSingleTapConfirmed(MotionEvent event) {
                float touchX = event.getX();
                float touchY = event.getY();
                CaptureActivity3 activity = CaptureActivity3.this;
                // Only cameras that support touch focus react, and only once the UI knows the
                // frame rectangle; the tap still reaches the default handler either way.
                if (activity.cameraFragment.supportsTouchFocus()) {
                    Rect rect = activity.uiFragment.getFrameRect();
                    if (rect != null) {
                        int x;
                        int y;
                        // Touch coordinates are relative to the frame. In mode 1 the point is
                        // measured back from the frame's bottom-right corner, otherwise it is
                        // offset from the top-left. Example: a tap at (100, 200) in a frame with
                        // left 50 and top 80 gives (150, 280).
                        if (activity.rotationMode == 1) {
                            x = rect.right - (int) touchX;
                            y = rect.bottom - (int) touchY;
                        } else {
                            x = rect.left + (int) touchX;
                            y = rect.top + (int) touchY;
                        }
                        Point point = new Point((int) touchX, (int) touchY);
                        int mode = activity.rotationMode;
                        // Modes 1 and 2 use the frame-adjusted point directly, mode 0 maps it
                        // further below, and any other mode, such as -1 before a mode is applied,
                        // keeps the raw touch point.
                        if (mode != 2 && mode != 1) {
                            if (mode == 0) {
                                Point transformed = new Point(x, y);
                                BaseCameraFragment camera = activity.cameraFragment;
                                int rotation = camera.sensorOrientation;
                                View previewView = camera.previewView;
                                int areaWidth = previewView == null ? 0 : camera.getPreviewWidth();
                                int areaHeight;
                                if (previewView == null) {
                                    areaHeight = 0;
                                } else {
                                    areaHeight = camera.getPreviewHeight();
                                }
                                // The point is rotated by sensorOrientation + 90 degrees about the
                                // preview centre and its axes swapped as (height - y, x). Example:
                                // sensor 90, preview 1920x1080, point (150, 280) rotates 180
                                // degrees to (1770, 800) and becomes (280, 1770).
                                Matrix matrix = new Matrix();
                                rotation += 90;
                                matrix.setRotate(rotation, areaWidth / 2.0F, areaHeight / 2.0F);
                                float[] xy = {transformed.x, transformed.y};
                                matrix.mapPoints(xy);
                                point = new Point(areaHeight - (int) xy[1], (int) xy[0]);
                            }
                        } else {
                            point = new Point(x, y);
                        }
                        // The focus square is shown at the reg_auto_focus_square_size dimension
                        // before focusAt starts, with Z.FocusCallback passed as the callback.
                        activity.uiFragment.showFocusSquare(-256,
                                (int) activity.getResources()
                                .getDimension(com.ralnevio.common.R.dimen.reg_auto_focus_square_size), false);
                        activity.cameraFragment.focusAt(point, new Z.FocusCallback(activity));
                    }
                }
                return super.onSingleTapConfirmed(event);
            }
        };
        scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public final boolean onScale(ScaleGestureDetector detector) {
                CaptureActivity3 activity = CaptureActivity3.this;
                BaseCameraFragment camera = activity.cameraFragment;
                // Each pinch step sets a new zoom index from Ac.ZoomUtils.computeZoom and the
                // current index, then shows the ratio as a hint. Ratios are divided by 100, so an
                // entry of 250 shows as 2.5; without a ratio list the hint shows 1.0.
                camera.setZoom(Ac.ZoomUtils.computeZoom(camera, detector.getScaleFactor(), camera.getZoomIndex()));
                StringBuilder sb = new StringBuilder(onnotv.f_2.a(13838));
                BaseCameraFragment currentCamera = activity.cameraFragment;
                List<Integer> ratios = currentCamera.zoomRatios;
                float ratio;
                if (ratios != null && ratios.size() != 0) {
                    int currentZoom = currentCamera.getZoomIndex();
                    ratio = currentCamera.zoomRatios.get(currentZoom).intValue() / 100.0F;
                } else {
                    ratio = 1.0F;
                }
                activity.showHint(sb.append(ratio).append(onnotv.f_2.a(13839)).toString());
                return true;
            }
        };
        hideStatusRunnable = new Runnable() {
            @Override
            public final void run() {
                // The bottom status hides itself after the delay given to
                // showStatus.
                CaptureActivity3.this.uiFragment.setStatusVisibility(4, false);
            }
        };
        // startTask is the CaptureStartTask with code 1 that showStatus reschedules for a top
        // status with a delay, and that resumeAfterFlash runs directly.
        startTask = new CaptureStartTask(this, 1);
        // Resets the frame drawing once the screen can take a frame again, retrying every second
        // while a frame is still being processed. deliver posts it one second after drawing a
        // found document.
        flipRunnable = new Runnable() {
            @Override
            public final void run() {
                CaptureActivity3 activity = CaptureActivity3.this;
                if (activity.captureState.readyForFrame) {
                    DocumentUiFragment ui = activity.uiFragment;
                    String frameType = activity.frameType;
                    ReaderSession.getInstance().customization.getClass();
                    ui.drawFrame(-1, frameType);
                } else {
                    activity.handler.postDelayed(activity.flipRunnable, 1000L);
                }
            }
        };
        // Posted by showHint one second after each hint; a newer hint cancels and reposts it, so
        // the hint stays visible while updates keep arriving.
        hideHintRunnable = new Runnable() {
            @Override
            public final void run() {
                DocumentUiFragment ui = CaptureActivity3.this.uiFragment;
                if (ui.viewsReady) {
                    ui.hintText.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Receives BLE and flash-sequence events. The flash callbacks raise the first, second and
        // third flash-ready flags in turn, which onFrame polls to decide which frame becomes which
        // flash page. prepareFlash also hands this listener to app.flash.FlashSequence.start on
        // model group B, so both flash paths drive the same flags.
        bleListener = new ble.callback.BleCallbackAdapter() {
            @Override
            public final void onBatteryValueReceived(int value) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(onnotv.f_2.a(13736)).append(value).toString());
                // A value of -1 is only logged; other battery values refresh the UI on the main
                // looper through ActivityRefreshTask.
                if (value != -1) {
                    CaptureActivity3.this.handler.post(new ActivityRefreshTask(CaptureActivity3.this, value));
                }
            }

            @Override
            public final void onDeviceConnected(BluetoothDevice device) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(13737));
                ReaderSession session = ReaderSession.getInstance();
                CaptureActivity3 activity = CaptureActivity3.this;
                activity.getClass();
                int strLookingDocument = R.string.strLookingDocument;
                session.getClass();
                CaptureActivity3.postStatus(activity, Fa.StringResolver.getLabel(activity, null, strLookingDocument));
                // The connected indicator is set on the main looper and only while the screen is
                // active.
                activity.handler.post(() -> { if (activity.active) { activity.uiFragment.setBleConnected(true); } });
                ReaderSession.getInstance().getClass();
                CaptureActivity3.postStatus(activity, Fa.StringResolver.getLabel(activity, null, strLookingDocument));
            }

            @Override
            public final void onDeviceConnecting(BluetoothDevice device) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(13738));
                CaptureActivity3.postStatus(CaptureActivity3.this, onnotv.f_2.a(13739));
            }

            @Override
            public final void onDeviceDisconnected(BluetoothDevice device) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(13740));
                // Losing the device stops the sensors, drops any half-finished flash sequence by
                // clearing all three ready flags, and releases the camera's flash lock if this
                // screen holds it.
                CaptureActivity3 activity = CaptureActivity3.this;
                activity.stopSensors();
                CaptureState state = activity.captureState;
                state.firstFlashReady = false;
                state.secondFlashReady = false;
                state.thirdFlashReady = false;
                if (activity.flashInProgress) {
                    activity.cameraFragment.setFlashLock(false, false);
                }
                activity.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        CaptureActivity3 activity = CaptureActivity3.this;
                        if (activity.active) {
                            activity.uiFragment.setBleConnected(false);
                        }
                    }
                });
            }

            @Override
            public final void onDeviceReady() {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(13741));
            }

            @Override
            public final void onDeviceSearching() {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(13742));
                CaptureActivity3.postStatus(CaptureActivity3.this, onnotv.f_2.a(13743));
            }

            @Override
            public final void onDeviceStopSearching() {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(13744));
                CaptureActivity3 activity = CaptureActivity3.this;
                // If searching ends without a connection, the screen returns to the
                // looking-for-document status and stops the sensors.
                if (!activity.bleWrapper.isConnected()) {
                    ReaderSession session = ReaderSession.getInstance();
                    int strLookingDocument = R.string.strLookingDocument;
                    session.getClass();
                    CaptureActivity3.postStatus(activity, Fa.StringResolver.getLabel(activity, null, strLookingDocument));
                    activity.stopSensors();
                }
            }

            @Override
            public final void onError(BluetoothDevice device, String message, int errorCode) {
                CaptureActivity3.this.stopSensors();
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(onnotv.f_2.a(13745)).append(message).toString());
            }

            @Override
            public final void onLinkLossOccurred(BluetoothDevice device) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(13746));
                // A link loss is handled exactly like a disconnect.
                onDeviceDisconnected(device);
            }

            @Override
            public final void onStartFlashing() {
                // A new flash sequence starts with none of its three frames ready.
                CaptureState state = CaptureActivity3.this.captureState;
                state.firstFlashReady = false;
                state.secondFlashReady = false;
                state.thirdFlashReady = false;
            }

            @Override
            public final void onStartFlashingWithDelay() {
                // First stage: the next suitable frame taken while flashing becomes the first
                // flash page.
                CaptureActivity3.this.captureState.firstFlashReady = true;
            }

            @Override
            public final void onStopBeforeFinishFlashing() {
                CaptureActivity3 activity = CaptureActivity3.this;
                // Second stage: the flash lock is taken again and the next suitable frame while
                // flashing becomes the second flash page.
                activity.cameraFragment.setFlashLock(true, false);
                activity.flashInProgress = true;
                activity.captureState.secondFlashReady = true;
            }

            @Override
            public final void onStopFlashingWithDelay() {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(13747));
                CaptureActivity3 activity = CaptureActivity3.this;
                // Third stage: the next suitable frame after flashing ends becomes the third flash
                // page, and clearing flashRequested lets prepareFlash start another sequence
                // later.
                activity.captureState.thirdFlashReady = true;
                activity.flashRequested = false;
            }
        };
    }

    /**
     * Shows the processing text as the top status with no auto-hide, marks the UI as processing,
     * and makes the flash overlay fully opaque before fading it to transparent over 250 ms.
     */
    public static void showProcessing(CaptureActivity3 activity) {
        activity.getClass();
        ReaderSession session = ReaderSession.getInstance();
        int strPhotoProcessing = R.string.strPhotoProcessing;
        session.getClass();
        activity.showStatus(0, Fa.StringResolver.getLabel(activity, null, strPhotoProcessing), true);
        activity.uiFragment.setProcessing(true);
        DocumentUiFragment ui = activity.uiFragment;
        ui.flashOverlayView.setAlpha(1.0F);
        ui.flashOverlayView.setVisibility(View.VISIBLE);
        ui.flashOverlayView.animate().alpha(0.0F).setDuration(250L).start();
    }

    /**
     * Status updates from the BLE callbacks are posted to the main handler as CoreCallbackTask
     * code 2 rather than written to views directly.
     */
    public static void postStatus(CaptureActivity3 activity, String status) {
        activity.handler.post(new CoreCallbackTask(2, activity, status));
    }

    /**
     * Returns null when the profile disables face detection. The helper is created once; its
     * FaceDetector is built on a separate single-thread executor and only when Google Play
     * services report ConnectionResult.SUCCESS (0), so calls made before that build finishes reach
     * a helper whose mDetector is still unset.
     */
    public final app.result.Range2[] detectFaces(ByteBuffer data, int width, int height, int format, int rotation) {
        if (!profile.faceDetection) {
            return null;
        }
        if (faceDetector == null) {
            Context applicationContext = getApplicationContext();
            FaceDetectionHelper helper = new FaceDetectionHelper();
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == 0) {
                Executors.newSingleThreadExecutor().execute(() -> helper.mDetector = new FaceDetector.Builder(applicationContext).build());
            }
            faceDetector = helper;
        }
        return faceDetector.detectFaces(data, width, height, format, rotation, 0);
    }

    /**
     * Chooses the collapse icon for one frame type name and the expand icon for every other name.
     */
    public final Drawable getFrameDrawable(String type) {
        if (type.equals(onnotv.f_2.a(26964))) {
            Drawable img = getResources().getDrawable(com.ralnevio.common.R.drawable.reg_collapse_frame);
            ReaderSession.getInstance().customization.getClass();
            return img;
        }
        Drawable img = getResources().getDrawable(com.ralnevio.common.R.drawable.reg_expand_frame);
        ReaderSession.getInstance().customization.getClass();
        return img;
    }

    /**
     * Builds frame parameters for one frame: size and format, the camera's sensitivity, focus
     * distance and exposure time, an exposure value computed from them and the aperture, a
     * rotation, and processing flags.
     */
    public final payload.FrameParams createConfig(int width, int height, int format) {
        // deviceReady is 1 on model group B, otherwise only while a BLE wrapper exists and is
        // connected.
        int deviceReady;
        if (!app.camera.CameraUtils2.matchesModelGroupB()) {
            BLEWrapper wrapper = bleWrapper;
            if (wrapper == null || !wrapper.isConnected()) {
                deviceReady = 0;
            } else {
                deviceReady = 1;
            }
        } else {
            deviceReady = 1;
        }
        // Flags: 24 when G9.ScenarioUtils.isFrontCamera holds and the device is ready (the bits 8
        // and 16 that onFrame puts on the two IR pages), else 67108870 when the torch is on in
        // tilt mode (6 plus bit 26), else 6.
        int processFlags = G9.ScenarioUtils.isFrontCamera(cameraFragment.cameraFacing, cameraFacing) && deviceReady != 0 ? 24
                : cameraFragment.isFlashOn && captureState.tiltMode ? 67108870 : 6;
        BaseCameraFragment camera = cameraFragment;
        int rotationMode = this.rotationMode;
        payload.FrameParams config = new payload.FrameParams(width, height, format);
        // Each missing camera reading is stored as -1.
        Integer sensitivityValue = camera.getSensitivity();
        Float focusDistance = camera.getFocusDistance();
        Float exposureTime = camera.getExposureTime();
        config.sensitivity = sensitivityValue != null ? sensitivityValue.intValue() : -1;
        config.focusDistance = focusDistance != null ? focusDistance.floatValue() : -1.0;
        config.exposureTime = exposureTime != null ? exposureTime.floatValue() : -1.0;
        config.exposureValue = app.camera.CameraUtils2.calculateExposureValue(exposureTime, sensitivityValue, camera.getAperture());
        // Front and back sensors rotate in opposite directions relative to the screen. For
        // example, with camera.sensorOrientation 90 and a mode that converts to 90 degrees, the front
        // branch gives 0 and the back branch gives -180.
        if (camera.createOverlay(null, camera.cameraFacing) == overlay.CameraFacing.FRONT) {
            config.rotation = (Dd.Rotation.toDegrees(rotationMode) - camera.sensorOrientation) % 360;
        } else {
            config.rotation = -camera.sensorOrientation - Dd.Rotation.toDegrees(rotationMode);
        }
        config.processFlags = processFlags;
        // On model group B three rotations are replaced: -270 by 90, 270 by -90 and -180 by 0;
        // others such as -90 pass through. Example: a back sensor at 90 with a mode worth 180
        // degrees gives -270, sent as 90.
        if (app.camera.CameraUtils2.matchesModelGroupB()) {
            int rotation = config.rotation;
            if (rotation == -270) {
                config.rotation = 90;
            } else if (rotation == 270) {
                config.rotation = -90;
            } else if (rotation == -180) {
                config.rotation = 0;
            }
        }
        return config;
    }

    /**
     * Camera2Fragment when G9.ScenarioUtils.getCameraApi returns 2 for the profile's preferred
     * size, CameraController2 otherwise; onCreate counts cameras with the same test so cameraCount
     * matches the API in use.
     */
    public final BaseCameraFragment createCameraFragment() {
        return G9.ScenarioUtils.getCameraApi(G9.ScenarioUtils.getPreferredWidth(profile), G9.ScenarioUtils.getPreferredHeight(profile)) == 2
                ? new Camera2Fragment() : new CameraController2();
    }

    /**
     * Ends a reading pass for states 0 and 6 outside auto scenarios. Either it starts the next
     * side, by flipping or by reopening the camera, or it stops sensors and recording, reports,
     * and for multipage sessions opens CropImageActivity.
     */
    public final void handleResult(app.docreader.ScanSession results, int action) {
        CaptureState state = captureState;
        // A pass that ends in tilt mode first restores the saved camera settings and turns the
        // torch off.
        if (state.tiltMode) {
            resumeAfterFlash();
        }
        boolean resultMissing = false;
        if (results != null) {
            ReaderSession.getInstance().processParams.getClass();
            Boolean valid;
            // A result is valid only when a minimum validity above 0 is configured and the overall
            // status reaches it: with minValidity 50, 70 passes and 40 does not. Without a
            // minimum, valid stays null and the result always takes the final path.
            if (ReaderSession.getInstance().settings.minValidity > 0
                    && results.status.overall.value >= ReaderSession.getInstance().settings.minValidity) {
                valid = Boolean.TRUE;
            } else {
                valid = null;
            }
            // Another side is read only for profiles that are not single-page, in automatic
            // capture, with a valid result that has pages.
            if (!profile.singlePage && !state.manualCapture && valid != null && valid && results.pageCount != 0) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26965));
                lastResult = results;
                ReaderSession.getInstance().notifyCompletion(2, null);
                ReaderSession session = ReaderSession.getInstance();
                if (!session.isAnalyticsEnabled()) {
                    ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26966));
                } else {
                    AnalyticsSender analytics = session.analytics;
                    analytics.getClass();
                    JSONObject object = new JSONObject();
                    String params = session.processParams.toJson();
                    app.parcel.JsonUtils.putString(object, onnotv.f_2.a(26967), params);
                    analytics.send(12106, null, object.toString());
                }
                uiFragment.setProcessing(false);
                OrientationEventListener listener = this.orientationListener;
                if (listener != null && listener.canDetectOrientation()) {
                    this.orientationListener.disable();
                }
                uiFragment.setControlsEnabled(true);
                uiFragment.setFrameVisible(true);
                uiFragment.clearFrame();
                // flipRunning arms flipCard; the camera-switch branch below returns without
                // calling flipCard, leaving it armed for a later call such as the one at the end
                // of startCapture.
                flipRunning = true;
                // For one named profile on a known model with G9.ScenarioUtils.isFrontCamera true,
                // the next side is read by reopening the camera given by
                // G9.ScenarioUtils.getDefaultCamera instead of flipping; darkFrame and
                // autoExposureLocked are reset for the reopened camera.
                if (app.camera.CameraUtils2.isKnownModel() && G9.ScenarioUtils.isFrontCamera(cameraFragment.cameraFacing, cameraFacing)
                        && profile.name.equals(onnotv.f_2.a(26968))) {
                    int rotation = G9.ScenarioUtils.getDefaultCamera(this, profile);
                    startTime = System.currentTimeMillis();
                    updateCameraSettings();
                    BaseCameraFragment camera = cameraFragment;
                    camera.closeCamera();
                    camera.cameraFacing = rotation;
                    camera.openCamera();
                    camera.darkFrame = false;
                    camera.autoExposureLocked = false;
                    return;
                }
                flipCard();
                return;
            }
        }
        // Final path: sensors and recording stop before the result is reported.
        updateScannerState();
        callback.ResultCallback callback = ReaderSession.getInstance().completion;
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26969));
        state.getClass();
        app.recorder.MediaCodecRecorder recorder = frameRecorder;
        if (recorder != null && recorder.state != 4) {
            ReaderSession.getInstance().processParams.getClass();
        }
        // reportResult runs first, restoring the saved scenario; the multipage branch below then
        // decides whether results are shown.
        reportResult(action, null);
        if (ReaderSession.getInstance().processParams.isMultipage() && results != null) {
            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26970));
            ReaderSession session = ReaderSession.getInstance();
            // When xa.ConfigChecker.canShowResults returns true: with no session results the
            // callback gets code 0; otherwise results are prepared and CropImageActivity starts
            // with FLAG_ACTIVITY_NEW_TASK (268435456). A failure there is logged, posted to the
            // callback as an error, and the session is destroyed.
            if (xa.ConfigChecker.canShowResults(this, callback, session.processingListener, false)) {
                Handler handler = new Handler(Looper.getMainLooper());
                if (!ReaderSession.getInstance().processParams.isMultipage()) {
                    handler.post(new CallbackTask(callback, 3));
                } else if (session.results == null) {
                    handler.post(new CallbackTask(callback, 0));
                } else {
                    try {
                        session.completion = callback;
                        session.prepareResults();
                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.setFlags(268435456);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((logging.AppLogger) session.logger).error(e);
                        handler.post(new ErrorCallbackTask(callback, e));
                        session.destroy();
                    }
                }
            }
        } else {
            ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(onnotv.f_2.a(26971)).append(results == null ? true : resultMissing).toString());
        }
    }

    /**
     * When a flip ends, onRotationChanged runs with the degrees for the current mode, which
     * changes the mode only if forceRotate is set or those degrees map to a different mode.
     */
    @Override
    public final void onFlipStateChanged(boolean flipping) {
        this.flipping = flipping;
        if (!flipping) {
            onRotationChanged(Dd.Rotation.toDegrees(rotationMode));
        }
    }

    /**
     * True only when needsBleService holds and, unless the device matches model group B, a BLE
     * wrapper is connected. createPage stores the answer in each frame's parameters, and the
     * capture button uses it to choose a flash capture over a still picture.
     */
    public final boolean isDeviceReady() {
        if (!app.camera.CameraUtils2.matchesModelGroupB()) {
            BLEWrapper wrapper = bleWrapper;
            if (wrapper == null || !wrapper.isConnected()) {
                return false;
            }
        }
        if (needsBleService()) {
            return true;
        }
        return false;
    }

    /**
     * completeCapture still sees the scenario used during capture; the caller's saved scenario is
     * put back only afterwards.
     */
    public final void reportResult(int action, app.api.errors.ErrorCodeException error) {
        ReaderSession.getInstance().completeCapture(this, action, error);
        if (savedDocType != null) {
            ReaderSession.getInstance().processParams.scenario = savedDocType;
        }
    }

    /**
     * The action becomes captureState.state and labelled blocks route it: 4 reports an error at
     * once; 1, 5 and 102 pass the manual, tilt and flash checks; every code except 0, 4 and 6 then
     * goes through the position, glare and auto-capture checks; 0 and 6 end the pass.
     */
    @Override
    @SuppressLint("SwitchIntDef")
    public final void deliver(int action, app.docreader.ScanSession results, app.api.errors.ErrorCodeException error) {
        int documentFound = 0;
        ((logging.AppLogger) ReaderSession.getInstance().logger)
                .info(new StringBuilder(onnotv.f_2.a(26972)).append(action).append(onnotv.f_2.a(26973)).append(error)
                .append(onnotv.f_2.a(26974)).append(destroyed).toString());
        // Results that arrive after onDestroy or after the user chose to leave are dropped.
        if (!destroyed && !exiting) {
            CaptureState state = captureState;
            state.state = action;
            // The first result after processPages re-shows the close button when showCloseButton
            // is set, and hides it otherwise.
            if (state.processingStarted) {
                state.processingStarted = false;
                boolean showClose = ReaderSession.getInstance().settings.showCloseButton;
                DocumentUiFragment ui = uiFragment;
                if (ui != null && ui.viewsReady) {
                    ui.closeButton.setVisibility(showClose ? 0 : 4);
                }
            }
            Integer sensitivityValue = cameraFragment.getSensitivity();
            Float exposureTime = cameraFragment.getExposureTime();
            // The hint lists sensitivity and exposure time; exposure is in seconds and is
            // converted to nanoseconds for formatting, so 0.01 becomes 10,000,000.
            StringBuilder builder = new StringBuilder();
            if (sensitivityValue != null) {
                builder.append(onnotv.f_2.a(26975));
                builder.append(sensitivityValue);
            }
            if (exposureTime != null) {
                builder.append(onnotv.f_2.a(26976));
                builder.append(app.camera.CameraUtils2.formatExposureTime((long) (exposureTime.floatValue() * 1E09F)));
            }
            FramePage processed = state.processedPage;
            if (processed != null) {
                payload.FrameParams params = processed.params;
                if (params != null && params.exposureValue != null) {
                    ReaderSession.getInstance().processParams.lightParams.getClass();
                }
            }
            showHint(builder.toString());
            if (results != null && ReaderSession.getInstance().settings.recordVideo
                    && ReaderSession.getInstance().videoInfo != null) {
                ReaderSession.getInstance().videoInfo.toString();
            }
            int currentState = state.state;
            Handler handler = this.handler;
            Runnable flipRunnable = this.flipRunnable;
            completion: {
                // States 0 and 6 skip this whole block and land after it, where the pass ends.
                if (currentState != 0) {
                    pageCheck: {
                        // State 4 is a failure: sensors and recording stop and the error is
                        // reported without further checks.
                        if (currentState != 1) {
                            if (currentState == 4) {
                                updateScannerState();
                                reportResult(4, error);
                                return;
                            }
                            if (currentState != 5) {
                                if (currentState == 6) {
                                    break completion;
                                }
                                if (currentState != 102) {
                                    break pageCheck;
                                }
                            }
                        }
                        // In manual capture the automatic handling is skipped: the screen is made
                        // ready for the next frame and the state returns to 1.
                        if (state.manualCapture) {
                            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26977));
                            setCaptureReady(true);
                            state.state = 1;
                            return;
                        }
                        // The result's focus hint is passed to the camera before any other
                        // handling.
                        if (results != null) {
                            BaseCameraFragment camera = cameraFragment;
                            if (camera != null) {
                                camera.setFocusHint(results.focusHint);
                            }
                        }
                        // Action 102 starts a flash sequence: controls and frame are hidden, old
                        // flash and IR pages are cleared, exposure checking follows settings, and
                        // prepareFlash requests the flash; onFrame then collects the pages.
                        if (action == 102) {
                            uiFragment.setControlsEnabled(false);
                            uiFragment.setFrameVisible(false);
                            state.firstFlashPage = null;
                            state.secondFlashPage = null;
                            state.thirdFlashPage = null;
                            state.firstIrPage = null;
                            state.secondIrPage = null;
                            state.checkExposure = ReaderSession.getInstance().settings.checkExposure;
                            prepareFlash();
                        } else {
                            BaseCameraFragment camera = cameraFragment;
                            // Without flash support the state returns to 1. With it, state 5
                            // starts or finishes tilt mode, and state 1 while tilt mode and the
                            // torch are both on ends tilt mode through resumeAfterFlash.
                            if (camera != null && camera.supportsFlash()) {
                                int pageState = state.state;
                                if (pageState != 1) {
                                    if (pageState == 5) {
                                        OrientationEventListener listener = this.orientationListener;
                                        if (listener != null) {
                                            listener.disable();
                                        }
                                        uiFragment.setControlsEnabled(false);
                                        uiFragment.setFrameVisible(false);
                                        ReaderSession.getInstance().notifyCompletion(action, error);
                                        uiFragment.clearFrame();
                                        // With cameraSettled false neither the shake test nor the
                                        // locked-exposure test in onFrame drops frames, and
                                        // exposure checking is forced on for the tilt step.
                                        state.cameraSettled = false;
                                        state.checkExposure = true;
                                        // Tilt mode starts only if it is not already on with the
                                        // torch lit; starting it saves sensitivity and exposure
                                        // for resumeAfterFlash, turns the torch on and, with a
                                        // result, plays a tilt animation for the result's document
                                        // format.
                                        if (!state.tiltMode || !cameraFragment.isFlashOn) {
                                            state.tiltMode = true;
                                            cameraFragment.refreshParameters();
                                            savedZoom = cameraFragment.getSensitivity();
                                            savedExposure = cameraFragment.getExposureTime();
                                            ((logging.AppLogger) ReaderSession.getInstance().logger)
                                                    .info(new StringBuilder(onnotv.f_2.a(26978)).append(savedZoom)
                                                    .append(onnotv.f_2.a(26979)).append(savedExposure).toString());
                                            setLightState(true);
                                            if (results != null) {
                                                int tiltDirection = results.tiltDirection;
                                                int docFormat = results.docFormat;
                                                DocumentUiFragment ui = uiFragment;
                                                ReaderSession.getInstance().customization.getClass();
                                                Resources resources = getResources();
                                                int drawableId = UiStyleHelper.getDocumentImageRes(docFormat);
                                                Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(resources, drawableId, null);
                                                double imageScale;
                                                // A tiltImageScale of 0 or more scales the hint
                                                // image: the layout takes imageScale * 50 percent of
                                                // the width, so 1.5 gives 0.75. A null or negative
                                                // value means 1.0, which keeps the layout unchanged.
                                                if (ReaderSession.getInstance().customization.tiltImageScale != null
                                                        && ReaderSession.getInstance().customization.tiltImageScale >= 0.0F) {
                                                    imageScale = ReaderSession.getInstance().customization.tiltImageScale.floatValue();
                                                } else {
                                                    imageScale = 1.0;
                                                }
                                                ImageView.ScaleType type = ImageView.ScaleType.CENTER_INSIDE;
                                                ReaderSession.getInstance().customization.getClass();
                                                ReaderSession.getInstance().customization.getClass();
                                                ui.tiltAnimation = new xa.FlipAnimationHolder(ui.tiltImage, ui.livenessView);
                                                if (ui.viewsReady) {
                                                    ui.tiltImage.setImageDrawable(drawable);
                                                    if (type != null) {
                                                        ImageView.ScaleType matrixType = ImageView.ScaleType.MATRIX;
                                                        ui.tiltImage.setScaleType(type);
                                                    }
                                                }
                                                float scale = ui.getImageScale(ui.tiltImage);
                                                ui.tiltImage.setScaleX(scale);
                                                ui.tiltImage.setScaleY(scale);
                                                // The 3D camera distance is 3000 times the display
                                                // density, for example 9000 px at density 3.
                                                float cameraDistance = ui.getResources().getDisplayMetrics().density * 3000.0F;
                                                ui.tiltImage.setCameraDistance(cameraDistance);
                                                if (imageScale != 1.0) {
                                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ui.tiltImage.getLayoutParams();
                                                    layoutParams.matchConstraintPercentWidth = (float) (imageScale * 50.0 / 100.0);
                                                    ui.tiltImage.setLayoutParams(layoutParams);
                                                }
                                                xa.FlipAnimationHolder holder = ui.tiltAnimation;
                                                // Any running tilt animation is cancelled, child
                                                // animators first, and replaced by a fresh set.
                                                for (Animator animator : holder.animatorSet.getChildAnimations()) {
                                                    animator.cancel();
                                                }
                                                holder.animatorSet.cancel();
                                                AnimatorSet set = new AnimatorSet();
                                                holder.animatorSet = set;
                                                ImageView image = holder.imageView;
                                                // Tilt direction picks the motion: 1 flips around Y,
                                                // 2 flips around X, 8 swings both axes in step, and
                                                // 0 or 4 swing them in opposite directions; any
                                                // other value adds no animator.
                                                if (tiltDirection != 0) {
                                                    if (tiltDirection == 1) {
                                                        set.playTogether(xa.FlipAnimationHolder.createFlip(image, View.ROTATION_Y));
                                                    } else if (tiltDirection == 2) {
                                                        set.playTogether(xa.FlipAnimationHolder.createFlip(image, View.ROTATION_X));
                                                    } else if (tiltDirection != 4) {
                                                        if (tiltDirection == 8) {
                                                            set.playTogether(xa.FlipAnimationHolder.createSwing(image, View.ROTATION_Y, -20.0F,
                                                                    20.0F),
                                                                    xa.FlipAnimationHolder.createSwing(image, View.ROTATION_X, -20.0F, 20.0F));
                                                        }
                                                    } else {
                                                        set.playTogether(xa.FlipAnimationHolder.createSwing(image, View.ROTATION_Y, -20.0F, 20.0F),
                                                                xa.FlipAnimationHolder.createSwing(image, View.ROTATION_X, 20.0F, -20.0F));
                                                    }
                                                } else {
                                                    set.playTogether(xa.FlipAnimationHolder.createSwing(image, View.ROTATION_Y, -20.0F, 20.0F),
                                                            xa.FlipAnimationHolder.createSwing(image, View.ROTATION_X, 20.0F, -20.0F));
                                                }
                                                // The set starts after a 400 ms delay and the image
                                                // is made visible.
                                                holder.animatorSet.setStartDelay(400L);
                                                holder.animatorSet.start();
                                                holder.animatorSet.addListener(new xa.RepeatListener(holder));
                                                image.setVisibility(View.VISIBLE);
                                            }
                                            ReaderSession session = ReaderSession.getInstance();
                                            int strTiltDocument = R.string.strTiltDocument;
                                            session.getClass();
                                            showStatus(0, Fa.StringResolver.getLabel(this, null, strTiltDocument), false);
                                            return;
                                        }
                                        // Tilt already done: the state returns to 1 and the
                                        // result's liveness rectangles are drawn, or the liveness
                                        // view is hidden when there are none.
                                        state.state = 1;
                                        if (results != null) {
                                            DocumentUiFragment ui = uiFragment;
                                            ArrayList livenessRects = results.livenessRects;
                                            if (ui.livenessView != null) {
                                                if (livenessRects != null && livenessRects.size() > 0) {
                                                    ui.livenessView.setVisibility(View.VISIBLE);
                                                    ui.livenessView.setDocLivenessRects(livenessRects);
                                                } else {
                                                    ui.livenessView.setVisibility(View.INVISIBLE);
                                                    ui.livenessView.getClass();
                                                }
                                            }
                                        }
                                    }
                                } else if (state.tiltMode && camera.isFlashOn) {
                                    resumeAfterFlash();
                                    return;
                                }
                            } else {
                                // Without flash support there is no tilt step; exposure checking
                                // follows settings again.
                                state.checkExposure = ReaderSession.getInstance().settings.checkExposure;
                                state.state = 1;
                            }
                        }
                    }
                    // Position check: when documentPositions has an entry for pageIndex,
                    // documentFound becomes 1 whatever the position. warningShown is 1 only when a
                    // warning text replaced the processing status.
                    if (results != null) {
                        ArrayList positions = results.documentPositions;
                        int size = positions.size();
                        int currentPage = pageIndex;
                        int warningShown;
                        if (size > currentPage) {
                            Ha.DocumentPosition position = (Ha.DocumentPosition) positions.get(currentPage);
                            ReaderSession session = ReaderSession.getInstance();
                            int strProcessingDocument = R.string.strProcessingDocument;
                            session.getClass();
                            showStatus(0, Fa.StringResolver.getLabel(this, null, strProcessingDocument), true);
                            StringBuilder hintBuilder = new StringBuilder();
                            ReaderSession session1 = ReaderSession.getInstance();
                            int strPerspectiveAngle = R.string.strPerspectiveAngle;
                            session1.getClass();
                            StringBuilder hint = hintBuilder.append(Fa.StringResolver.getLabel(this, null, strPerspectiveAngle))
                                    .append(onnotv.f_2.a(26980)).append(position.angle);
                            if (state.processedPage.params.exposureValue != null) {
                                ReaderSession.getInstance().processParams.lightParams.getClass();
                            }
                            showHint(hint.toString());
                            ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(onnotv.f_2.a(26981)).append(position.angle).toString());
                            ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(onnotv.f_2.a(26982)).append(position.area).toString());
                            ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(onnotv.f_2.a(26983)).append(state.processedPage.params.exposureValue).toString());
                            // Example: area 40 gives the too-small text, or the tilt text in tilt
                            // mode; area 80 with angle 3 gives no warning; area 80 with angle 12
                            // and the torch off asks to hold the document straight.
                            if (position.area < 50) {
                                ReaderSession session3 = ReaderSession.getInstance();
                                int label = state.tiltMode ? R.string.strTiltDocument : R.string.strDocumentTooSmall;
                                session3.getClass();
                                showStatus(0, Fa.StringResolver.getLabel(this, null, label), false);
                                warningShown = 1;
                                documentFound = warningShown;
                            } else if (position.angle <= 5 || cameraFragment.isFlashOn) {
                                documentFound = 1;
                                warningShown = 0;
                            } else {
                                ReaderSession session3 = ReaderSession.getInstance();
                                int strHoldDocumentStraight = R.string.strHoldDocumentStraight;
                                session3.getClass();
                                showStatus(0, Fa.StringResolver.getLabel(this, null, strHoldDocumentStraight), false);
                                warningShown = 1;
                                documentFound = warningShown;
                            }
                        } else {
                            warningShown = 0;
                            documentFound = warningShown;
                        }
                        // The glare check runs only without a warning and outside tilt mode.
                        // Status starts at 2; among checks of type 0 for this page, result 1 sets
                        // 1 and result 0 sets 0 and stops that result's checks. Only status 0
                        // shows the glare text.
                        if (warningShown == 0 && !state.tiltMode) {
                            int page = pageIndex;
                            ArrayList glareResults = results.glareResults;
                            int glareStatus;
                            if (glareResults == null) {
                                glareStatus = 2;
                            } else {
                                glareStatus = 2;
                                // A concurrent change to the list ends the scan, keeping the
                                // status reached so far.
                                try {
                                    Iterator iterator = glareResults.iterator();
                                    glareStatus = 2;
                                    while (iterator.hasNext()) {
                                        Ha.GlareResult glareResult = (Ha.GlareResult) iterator.next();
                                        if (glareResult != null && glareResult.pageIndex == page) {
                                            for (Ha.GlareCheck check : (ArrayList<Ha.GlareCheck>) glareResult.checks) {
                                                if (check != null && check.type == 0) {
                                                    int value = check.result;
                                                    if (value == 0) {
                                                        glareStatus = 0;
                                                        break;
                                                    }
                                                    if (value == 1) {
                                                        glareStatus = value;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (ConcurrentModificationException e) {}
                            }
                            if (glareStatus == 0) {
                                ReaderSession session = ReaderSession.getInstance();
                                int strGlaresOnDocument = R.string.strGlaresOnDocument;
                                session.getClass();
                                showStatus(0, Fa.StringResolver.getLabel(this, null, strGlaresOnDocument), false);
                            }
                        }
                    }
                    // A found document redraws the frame, schedules flipRunnable to reset it after
                    // one second, and schedules auto capture. When captureMode is neither 1 nor 2
                    // and the profile has autoCapture, the delay is autoCaptureDelay if it lies in
                    // 0 to 29 seconds, else 5: 3 stays 3, 45 becomes 5. Otherwise the delay is 0.
                    if (documentFound == 1) {
                        DocumentUiFragment ui = uiFragment;
                        String frameType = this.frameType;
                        ReaderSession.getInstance().customization.getClass();
                        ui.drawFrame(-16711936, frameType);
                        // Removing before posting keeps at most one pending frame reset.
                        handler.removeCallbacks(flipRunnable);
                        handler.postDelayed(flipRunnable, 1000L);
                        boolean autoCapture = profile.autoCapture;
                        int mode = ReaderSession.getInstance().settings.captureMode;
                        long delay = 0L;
                        if (mode != 2 && ReaderSession.getInstance().settings.captureMode != 1 && autoCapture) {
                            long autoCaptureDelay = ReaderSession.getInstance().settings.autoCaptureDelay;
                            delay = autoCaptureDelay >= 0L && autoCaptureDelay < 30L ? autoCaptureDelay : 5L;
                        }
                        scheduleAutoCapture(delay);
                    }
                    String prefix = onnotv.f_2.a(26984);
                    ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(prefix).append(action).toString());
                    // Action 1 with a pending flash capture switches to state 5 and clears the
                    // pages so the next frame starts the sequence; otherwise the current page is
                    // processed right away. Other actions notify completion, except 5, and free
                    // the screen for the next frame.
                    if (action == 1) {
                        if (state.flashCaptureRequested) {
                            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26985));
                            state.state = 5;
                            state.readyForFrame = true;
                            state.currentPage = null;
                            state.processedPage = null;
                            return;
                        }
                        if (results != null) {
                            ReaderSession.getInstance().notifyCompletion(action, error);
                        }
                        FramePage current = state.currentPage;
                        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26986));
                        processPage(current);
                        state.currentPage = null;
                    } else {
                        if (action != 5) {
                            ReaderSession.getInstance().notifyCompletion(action, error);
                        }
                        ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(prefix).append(action).toString());
                        state.readyForFrame = true;
                    }
                    return;
                }
            }
            // End of pass for states 0 and 6: the pending frame reset is cancelled.
            handler.removeCallbacks(flipRunnable);
            // In an auto scenario the caller's scenario is restored if one was saved, and a still
            // picture is taken with PreviewFrameListener as its picture callback, unless the
            // camera is already capturing. Otherwise handleResult chooses between the next side
            // and the final report.
            if (G9.ScenarioUtils.isAutoScenario()) {
                if (G9.ScenarioUtils.isAutoScenario()) {
                    String scenario = savedDocType;
                    if (scenario != null && !scenario.isEmpty()) {
                        ReaderSession.getInstance().processParams.scenario = savedDocType;
                        state.state = 1;
                    }
                    disableControls();
                    state.manualCapture = true;
                    BaseCameraFragment camera = cameraFragment;
                    T2.ShutterCallback shutterCallback = new T2.ShutterCallback(this);
                    PreviewFrameListener pictureHandler = new PreviewFrameListener(this);
                    if (!camera.isCapturing) {
                        camera.pictureCallback = pictureHandler;
                        camera.takePicture(shutterCallback);
                    }
                }
            } else {
                handleResult(results, state.state);
            }
        }
    }

    /**
     * Maps degrees to a mode: readings in (45, 135] give 1; (225, 315] or (-135, -45) give 2;
     * anything else gives 0. Examples: 90 gives 1, 270 and -90 give 2, 10 and 180 give 0.
     */
    public final void onRotationChanged(int rotation) {
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, so it is ignored.
        if (rotation == -1) {
            return;
        }
        int previous = lastRotation;
        int orientation = 1;
        int first;
        // The first accepted reading applies at once; later ones need a change of more than 15
        // degrees from lastRotation.
        if (previous == -1) {
            lastRotation = rotation;
            first = 1;
        } else {
            first = 0;
        }
        if (rotation <= 45 || rotation > 135) {
            if (rotation > 225 && rotation <= 315 || rotation < -45 && rotation > -135) {
                orientation = 2;
            } else {
                orientation = 0;
            }
        }
        // When the orientation setting or the profile orientation is 2, a reading that maps to 0
        // keeps the current mode instead.
        if ((G9.ScenarioUtils.getOrientationSetting() == 2 || profile.orientation == 2) && orientation == 0) {
            orientation = rotationMode;
        }
        if (rotationMode != orientation || forceRotate) {
            // forceRotate is consumed even when the 15-degree test then blocks the change.
            forceRotate = false;
            if (Math.abs(lastRotation - rotation) > 15 || first != 0) {
                rotationMode = orientation;
                // The first applied mode also fixes the recording orientation.
                if (recordingOrientation == -1) {
                    recordingOrientation = orientation;
                }
                // Recording may start here once the preview is up with no recorder running;
                // recording then mirrors the recordVideo setting.
                if (!recording && previewReady) {
                    frameRecorder = null;
                    startRecording();
                    recording = ReaderSession.getInstance().settings.recordVideo;
                }
                handler.post(new D7.TaskRunner(this, 4));
                lastRotation = rotation;
                // A pending frame taken in the old orientation is dropped.
                captureState.currentPage = null;
                // A running recorder is stopped and started again with the new mode as
                // recordingOrientation.
                app.recorder.MediaCodecRecorder recorder = frameRecorder;
                if (recorder != null) {
                    recorder.stop();
                    recordingOrientation = rotationMode;
                    frameRecorder = null;
                    startRecording();
                }
                // After a real change (not the first reading) and without keepRecording,
                // ShutdownTask runs on a new single-thread executor, but only in capture mode 0.
                if (first == 0 && !ReaderSession.getInstance().settings.keepRecording) {
                    if (captureMode != 0) {
                        return;
                    }
                    Executors.newSingleThreadExecutor().execute(new ShutdownTask());
                }
            }
        }
    }

    /**
     * Reads a still bitmap with a scenario set only for this request; the previous scenario is
     * handed to L0.ImageResultCallback with the request. A null bitmap reports state 4 with error
     * 500.
     */
    public final void processImage(Bitmap bitmap, String scenario) {
        if (!active) {
            return;
        }
        if (bitmap == null) {
            reportResult(4, new app.api.errors.ErrorCodeException(500, onnotv.f_2.a(26987)));
            return;
        }
        // Format code 254 is the same one createPage uses for Camera2 bitmaps.
        payload.FrameParams config = createConfig(bitmap.getWidth(), bitmap.getHeight(), 254);
        updateCropRect(config);
        String previousScenario = ReaderSession.getInstance().processParams.getScenario();
        ReaderSession.getInstance().processParams.scenario = scenario;
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26988));
        ReaderSession.getInstance().recognizeImage(bitmap, new payload.ProcessRequest(config, ReaderSession.getInstance().processParams),
                new L0.ImageResultCallback(this, previousScenario));
    }

    /**
     * Under LOCK, drops the pending frame and sets whether a frame may be handed to processing.
     * onPause and setLightState pass false; onResume passes true unless the BLE dialog is visible.
     */
    public final void setCaptureReady(boolean ready) {
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(onnotv.f_2.a(26989)).append(ready).toString());
        synchronized (LOCK) {
            CaptureState state = captureState;
            state.currentPage = null;
            state.readyForFrame = ready;
        }
    }

    /**
     * Hands one frame to CaptureRunnable code 0 on a new single-thread executor that is shut down
     * at once, so its thread ends with the task. A frame with no data or a 0 width or height is
     * skipped and readyForFrame returns to true so the next frame can be tried.
     */
    public final void processPage(FramePage page) {
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26990));
        CaptureState state = captureState;
        // With processing disabled the screen stays ready so frames keep flowing.
        if (!state.processingEnabled) {
            state.readyForFrame = true;
            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26991));
            return;
        }
        if (page != null && page.data != null) {
            payload.FrameParams params = page.params;
            if (params.width != 0 && params.height != 0) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26992));
                // readyForFrame false blocks further processing until the result arrives;
                // processedPage keeps this frame as the main page for a later flash sequence.
                state.readyForFrame = false;
                state.processedPage = page;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new CaptureRunnable(this, 0));
                executor.shutdown();
                return;
            }
        }
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26993));
        state.readyForFrame = true;
    }

    /**
     * Sends a set of pages, four after a flash sequence or six with IR, to PageArrayProcessor on a
     * new executor. Nothing is sent while another frame is still being processed.
     */
    public final void processPages(FramePage... pages) {
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26994));
        CaptureState state = captureState;
        if (!state.processingEnabled) {
            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26995));
            state.readyForFrame = true;
            return;
        }
        if (!state.readyForFrame) {
            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(26996));
            return;
        }
        // processingStarted blocks back presses and hides the close button until deliver sees
        // the result.
        state.processingStarted = true;
        state.readyForFrame = false;
        DocumentUiFragment ui = uiFragment;
        if (ui != null && ui.viewsReady) {
            ui.closeButton.setVisibility(View.INVISIBLE);
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new PageArrayProcessor(this, pages));
        executor.shutdown();
    }

    /**
     * Copies checkExposure and the BLE mode into the capture state and the camera. Called whenever
     * this screen creates or reopens a camera, except when onCreate reuses an existing fragment.
     */
    public final void updateCameraSettings() {
        if (cameraFragment == null) {
            return;
        }
        boolean enabled = ReaderSession.getInstance().settings.checkExposure;
        captureState.checkExposure = enabled;
        cameraFragment.bleMode = G9.ScenarioUtils.isBleEnabled();
    }

    /**
     * Handles each preview frame: it feeds the recorder first, then drops frames for a fixed set
     * of reasons, and finally builds a page and advances the capture sequence for the current
     * state.
     */
    @Override
    public final void onFrame(byte[] data) {
        int orientation = recordingOrientation;
        if (orientation != -1) {
            app.recorder.MediaCodecRecorder recorder = frameRecorder;
            if (recorder != null && recording && orientation != -1) {
                // Frames whose size does not match the recorder's size are not recorded.
                if (recorder.width != cameraFragment.getPreviewWidth() || frameRecorder.height != cameraFragment.getPreviewHeight()) {
                    app.camera.Logger2.logInfo(onnotv.f_2.a(26997));
                } else {
                    long timestamp;
                    // timestamp is the gap in ms since the previous recorded frame: frames at 1000
                    // and 1033 give 33 for the second, and the first frame gets 0.
                    if (lastFrameTime > 0L) {
                        timestamp = System.currentTimeMillis() - lastFrameTime;
                        String message = onnotv.f_2.a(26998);
                        app.camera.Logger2.logInfo(new StringBuilder(message).append(timestamp).toString());
                    } else {
                        timestamp = 0L;
                    }
                    lastFrameTime = System.currentTimeMillis();
                    app.recorder.MediaCodecRecorder codecRecorder = frameRecorder;
                    int frameOrientation = recordingOrientation;
                    BaseCameraFragment camera = cameraFragment;
                    boolean frontSide;
                    if (camera.createOverlay(null, camera.cameraFacing) == overlay.CameraFacing.FRONT) {
                        frontSide = true;
                    } else {
                        frontSide = false;
                    }
                    List<app.recorder.FrameData> frames = codecRecorder.memoryFrames;
                    int recorderState = codecRecorder.state;
                    // Recorder states 2, 3 and 4 stop buffering, and at most 14 save threads may
                    // be pending when a new frame arrives; beyond that frames are not kept.
                    if (recorderState != 2 && recorderState != 3 && recorderState != 4 && data != null) {
                        CopyOnWriteArrayList threads = codecRecorder.saveThreads;
                        if (threads.size() < 15) {
                            // In-memory mode stores a copy so later changes to data do not reach
                            // the stored frame. Running out of memory sets state 2 and clears the
                            // buffer, which stops all further buffering.
                            if (codecRecorder.bufferInMemory) {
                                byte[] copy;
                                try {
                                    copy = new byte[data.length];
                                    System.arraycopy(data, 0, copy, 0, data.length);
                                } catch (OutOfMemoryError e) {
                                    codecRecorder.state = 2;
                                    frames.clear();
                                    app.camera.Logger2.logSevere(e.getMessage());
                                    copy = null;
                                }
                                if (copy != null) {
                                    int scaledWidth = codecRecorder.scaledWidth;
                                    int scaledHeight = codecRecorder.scaledHeight;
                                    int colorFormat = codecRecorder.colorFormat;
                                    app.recorder.FrameData frame = new app.recorder.FrameData(0);
                                    frame.data = copy;
                                    frame.timestamp = timestamp;
                                    frame.orientation = frameOrientation;
                                    frame.front = frontSide;
                                    frame.width = scaledWidth;
                                    frame.height = scaledHeight;
                                    frame.colorFormat = colorFormat;
                                    frames.add(frame);
                                    // Adding the 90th frame drops the oldest, so at most 89 are
                                    // kept.
                                    if (frames.size() >= 90) {
                                        frames.remove(0);
                                    }
                                }
                            } else {
                                // File mode saves each frame from its own thread; the file name
                                // carries the time, the orientation and whether the lens is
                                // front-facing, and saveThreads counts the threads against the
                                // limit above.
                                long currentTimeMillis = System.currentTimeMillis();
                                String directory = codecRecorder.directory;
                                String prefix = onnotv.f_2.a(26999);
                                String separator = onnotv.f_2.a(27000);
                                String path = directory + prefix + currentTimeMillis + separator + frameOrientation + separator + frontSide + onnotv.f_2.a(27001);
                                File file = new File(path);
                                app.recorder.MediaCodecRecorder.SaveTask task = new app.recorder.MediaCodecRecorder.SaveTask(codecRecorder, data, file, timestamp);
                                Thread thread = new Thread(task);
                                threads.add(thread);
                                thread.start();
                                String message = onnotv.f_2.a(27002);
                                app.camera.Logger2.logInfo(new StringBuilder(message).append(threads.size()).toString());
                            }
                        }
                    }
                }
            }
        }
        // Gates in order: the first three frames after onStateChanged; frames while exposure
        // checking meets a locked exposure on a settled camera; then, only when unpaused and
        // active, frames in state 1 while captureMode is 1 or 2, in state 0, while shaking on a
        // settled camera, during a flip, or after exiting. Dropped frames end at the final log.
        CaptureState state = captureState;
        if (state.skippedFrames < 3) {
            logging.AppLogger logger = (logging.AppLogger) ReaderSession.getInstance().logger;
            String message = onnotv.f_2.a(27003);
            logger.info(new StringBuilder(message).append(captureState.skippedFrames).append(onnotv.f_2.a(27004)).toString());
            synchronized (LOCK) {
                captureState.skippedFrames++;
            }
        } else if (state.checkExposure && cameraFragment.autoExposureLocked && state.cameraSettled) {
            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27005));
        } else if (!state.paused && active) {
            int mode = captureMode;
            if (mode != 1 && mode != 2 || state.state != 1) {
                if (state.state == 0) {
                    ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27006));
                } else if (shaking && state.cameraSettled) {
                    ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27007));
                } else if (flipping) {
                    ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27008));
                } else {
                    if (!exiting) {
                        // When light 9 is among the configured lights, the exposure value is
                        // computed and logged.
                        int[] lights = ReaderSession.getInstance().processParams.lightParams.lights;
                        if (lights != null) {
                            for (int light : lights) {
                                if (light == 9) {
                                    Integer sensitivityValue = cameraFragment.getSensitivity();
                                    Float exposureValue = app.camera.CameraUtils2.calculateExposureValue(cameraFragment.getExposureTime(), sensitivityValue, cameraFragment.getAperture());
                                    ReaderSession.getInstance().processParams.lightParams.getClass();
                                    logging.AppLogger logger = (logging.AppLogger) ReaderSession.getInstance().logger;
                                    String message = onnotv.f_2.a(27010);
                                    logger.info(new StringBuilder(message).append(exposureValue).append(onnotv.f_2.a(27011)).toString());
                                    break;
                                }
                            }
                        }
                        if (cameraFragment.darkFrame) {
                            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27012));
                        }
                        // Every accepted frame becomes the current page first; processFlags 0
                        // keeps the flags createConfig chose. createPage returns null when the
                        // screen is inactive or the camera view is gone.
                        captureState.currentPage = createPage(0, 0, data);
                        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27013));
                        // flashMode is 1 when a flash capture was requested and the screen is
                        // free, or while the state is 102.
                        CaptureState current = captureState;
                        int flashMode;
                        if (current.flashCaptureRequested && current.readyForFrame || current.state == 102) {
                            flashMode = 1;
                        } else {
                            flashMode = 0;
                        }
                        // When BLE service is needed: on group B only a flash-mode frame goes on
                        // to the flash start. Otherwise a missing wrapper or connection state
                        // searching, 0 or 1 drops the frame, and a non-flash frame or a state
                        // other than 2 skips the flash start.
                        flashCheck: {
                            if (needsBleService()) {
                                if (app.camera.CameraUtils2.matchesModelGroupB()) {
                                    if (flashMode == 0) {
                                        break flashCheck;
                                    }
                                } else {
                                    BLEWrapper wrapper = bleWrapper;
                                    if (wrapper == null) {
                                        return;
                                    }
                                    if (wrapper.getConnectionState() == BLEWrapper.STATE_SEARCHING) {
                                        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27014));
                                        return;
                                    }
                                    if (bleWrapper.getConnectionState() == 1 || bleWrapper.getConnectionState() == 0) {
                                        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27015));
                                        return;
                                    }
                                    if (flashMode == 0 || bleWrapper.getConnectionState() != 2) {
                                        break flashCheck;
                                    }
                                }
                                CaptureState flashState = captureState;
                                // A missing first or second flash page starts a sequence; when
                                // prepareFlash succeeds this frame goes no further, and when it
                                // refuses the frame continues.
                                if ((flashState.firstFlashPage == null || flashState.secondFlashPage == null) && prepareFlash()) {
                                    return;
                                }
                            }
                        }
                        // Nothing more happens until the camera reports exposure and focus ready.
                        if (cameraFragment.isExposureReady() && cameraFragment.isFocusReady()) {
                            if (flashMode != 0) {
                                // Flash pages are taken one per frame while the screen is free.
                                // While flashing, the first ready stage without a page takes this
                                // frame with flags 128 and light phase 0, then the flash lock is
                                // released; else the second takes flags 128 and phase 1 and clears
                                // the third. After flashing, the third takes flags 6 and phase 1.
                                if (!captureState.readyForFrame) {
                                    return;
                                }
                                boolean builtIn = app.camera.CameraUtils2.matchesModelGroupB();
                                CaptureState flashState = captureState;
                                if (builtIn && app.flash.FlashSequence.flashing || bleWrapper.isFlashing()) {
                                    if (flashState.firstFlashReady && flashState.firstFlashPage == null) {
                                        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27016));
                                        flashState.firstFlashPage = createPage(128, 0, data);
                                        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27017));
                                        cameraFragment.setFlashLock(false, false);
                                        flashInProgress = false;
                                    } else if (flashState.secondFlashReady && flashState.secondFlashPage == null) {
                                        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27018));
                                        flashState.secondFlashPage = createPage(128, 1, data);
                                        flashState.thirdFlashPage = null;
                                    }
                                } else if (flashState.thirdFlashReady && flashState.thirdFlashPage == null) {
                                    ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27019));
                                    flashState.thirdFlashPage = createPage(6, 1, data);
                                }
                                // The sequence waits until all three flash pages exist.
                                if (flashState.firstFlashPage == null || flashState.secondFlashPage == null || flashState.thirdFlashPage == null) {
                                    return;
                                }
                                CaptureState pagesState = captureState;
                                // The frame processed before the flash becomes the main page.
                                pagesState.mainPage = pagesState.processedPage;
                                // On devices that are neither a known model nor in group B, the
                                // main page and three flash pages go straight to processing.
                                // Otherwise IR follows: state 103 is set, the IR request depends
                                // on the scenario, and a new camera fragment gets cameraFacing as
                                // its camera argument and the same size, zoom and focusPeriod
                                // setup as in onCreate.
                                if (!app.camera.CameraUtils2.isKnownModel() && !app.camera.CameraUtils2.matchesModelGroupB()) {
                                    uiFragment.setProcessing(true);
                                    FramePage[] pages = new FramePage[4];
                                    CaptureState allPages = captureState;
                                    pages[0] = allPages.processedPage;
                                    pages[1] = allPages.firstFlashPage;
                                    pages[2] = allPages.secondFlashPage;
                                    pages[3] = allPages.thirdFlashPage;
                                    processPages(pages);
                                } else {
                                    captureState.state = 103;
                                    // For one scenario the current frame replaces the main page
                                    // and full IR is requested; other scenarios request the left
                                    // IR side. On group B no BLE request is made.
                                    if (ReaderSession.getInstance().processParams.scenario.equals(onnotv.f_2.a(27020))) {
                                        CaptureState irState = captureState;
                                        irState.mainPage = irState.currentPage;
                                        if (!app.camera.CameraUtils2.matchesModelGroupB()) {
                                            bleWrapper.requestFlashingFullIR();
                                        }
                                    } else if (!app.camera.CameraUtils2.matchesModelGroupB()) {
                                        bleWrapper.requestFlashingLeftIR();
                                    }
                                    CaptureState irState = captureState;
                                    irState.flashCaptureRequested = false;
                                    irState.manualCapture = false;
                                    // restartPending keeps the coming onStateChanged from
                                    // restarting the recorder.
                                    restartPending = true;
                                    cameraFragment = createCameraFragment();
                                    Bundle args = new Bundle();
                                    args.putInt(onnotv.f_2.a(27021), cameraFacing);
                                    cameraFragment.setArguments(args);
                                    androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                                    fragmentManager.getClass();
                                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.replace(R.id.cameraUi, cameraFragment, onnotv.f_2.a(27022));
                                    transaction.commit();
                                    updateCameraSettings();
                                    BaseCameraFragment camera = cameraFragment;
                                    int width = G9.ScenarioUtils.getPreferredWidth(profile);
                                    int height = G9.ScenarioUtils.getPreferredHeight(profile);
                                    if (width > 0) {
                                        camera.targetWidth = width;
                                    }
                                    if (height > 0) {
                                        camera.targetHeight = height;
                                    } else {
                                        camera.getClass();
                                    }
                                    BaseCameraFragment zoomCamera = cameraFragment;
                                    float zoomFactor = ReaderSession.getInstance().settings.zoomFactor;
                                    // The zoom factor is clamped: 1 or more is capped at 10, so 15
                                    // becomes 10, and anything below 1 becomes 1.
                                    if (zoomFactor >= 1.0F) {
                                        zoomCamera.getClass();
                                        zoomCamera.zoomFactor = Math.min(zoomFactor, 10.0F);
                                    } else {
                                        zoomCamera.zoomFactor = 1.0F;
                                    }
                                    if (zoomCamera.isStarted) {
                                        zoomCamera.setZoom(zoomCamera.getZoomIndex());
                                    }
                                    cameraFragment.focusPeriod = 3;
                                }
                                // cameraSettled returns to true once all three flash pages exist,
                                // so the shake and exposure gates apply again.
                                captureState.cameraSettled = true;
                            } else if (captureState.state == 1) {
                                if (G9.ScenarioUtils.isFrontCamera(cameraFragment.cameraFacing, cameraFacing)
                                        && (ReaderSession.getInstance().processParams.scenario.equals(onnotv.f_2.a(27023))
                                        || ReaderSession.getInstance().processParams.scenario.equals(onnotv.f_2.a(27024)))) {
                                    captureState.state = 0;
                                    // results is created when missing so the log record has
                                    // somewhere to go.
                                    if (ReaderSession.getInstance().results == null) {
                                        ReaderSession.getInstance().results = new app.docreader.ScanSession();
                                    }
                                    long currentTimeMillis = System.currentTimeMillis();
                                    ReaderSession.getInstance().results.transactionLog = new app.presence.ValueList(2);
                                    Ha.LogRecord record = new Ha.LogRecord();
                                    record.code = 25;
                                    Ha.LogEntry entry = new Ha.LogEntry();
                                    entry.type = 3;
                                    String message = onnotv.f_2.a(27025);
                                    StringBuilder builder = new StringBuilder(message);
                                    long elapsed = currentTimeMillis - sequenceStart;
                                    entry.message = app.interop.Strings.concat(builder, onnotv.f_2.a(27026), elapsed);
                                    record.entries.add(entry);
                                    if (ReaderSession.getInstance().results.transactionLog == null) {
                                        ReaderSession.getInstance().results.transactionLog = new app.presence.ValueList(2);
                                    }
                                    app.presence.ValueList transactionLog = ReaderSession.getInstance().results.transactionLog;
                                    Objects.requireNonNull(transactionLog);
                                    ((ArrayList) transactionLog.items).add(record);
                                    reportResult(0, null);
                                    return;
                                }
                                if (captureState.readyForFrame) {
                                    ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27027));
                                    processPage(captureState.currentPage);
                                }
                            } else if (G9.ScenarioUtils.isFrontCamera(cameraFragment.cameraFacing, cameraFacing) && captureState.state == 103) {
                                if (ReaderSession.getInstance().processParams.scenario.equals(onnotv.f_2.a(27028))) {
                                    captureState.state = 0;
                                    long currentTimeMillis = System.currentTimeMillis();
                                    ReaderSession.getInstance().results.transactionLog = new app.presence.ValueList(2);
                                    Ha.LogRecord record = new Ha.LogRecord();
                                    record.code = 25;
                                    Ha.LogEntry entry = new Ha.LogEntry();
                                    entry.type = 3;
                                    String message = onnotv.f_2.a(27029);
                                    StringBuilder builder = new StringBuilder(message);
                                    long elapsed = currentTimeMillis - sequenceStart;
                                    entry.message = app.interop.Strings.concat(builder, onnotv.f_2.a(27030), elapsed);
                                    record.entries.add(entry);
                                    ((ArrayList) ReaderSession.getInstance().results.transactionLog.items).add(record);
                                    bleWrapper.requestTurnOffAll();
                                    cameraFragment.restoreAfterFlash();
                                    reportResult(0, null);
                                    return;
                                }
                                CaptureState irState = captureState;
                                // First IR frame: flags 8, setFlashLock(false, true), the right IR
                                // side requested outside group B, frames paused, and
                                // T2.DelayedTask code 4 posted after 100 ms.
                                if (irState.firstIrPage == null) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    logging.AppLogger logger = (logging.AppLogger) ReaderSession.getInstance().logger;
                                    String message = onnotv.f_2.a(27031);
                                    logger.info(new StringBuilder(message).append(currentTimeMillis - startTime).toString());
                                    cameraFragment.setFlashLock(false, true);
                                    CaptureState pageState = captureState;
                                    (pageState.firstIrPage = pageState.currentPage).params.processFlags = 8;
                                    if (!app.camera.CameraUtils2.matchesModelGroupB()) {
                                        bleWrapper.requestFlashingRightIR();
                                    }
                                    captureState.paused = true;
                                    handler.postDelayed(new T2.DelayedTask(this, 4), 100L);
                                } else if (irState.secondIrPage == null) {
                                    elapsedTime = System.currentTimeMillis() - sequenceStart;
                                    String message = onnotv.f_2.a(27032);
                                    StringBuilder builder = new StringBuilder(message);
                                    long elapsed = elapsedTime;
                                    String timing = app.interop.Strings.concat(builder, onnotv.f_2.a(27033), elapsed);
                                    logging.AppLogger logger = (logging.AppLogger) ReaderSession.getInstance().logger;
                                    String prefix = onnotv.f_2.a(27034);
                                    logger.info(new StringBuilder(prefix).append(timing).toString());
                                    CaptureState pageState = captureState;
                                    (pageState.secondIrPage = pageState.currentPage).params.processFlags = 16;
                                    pageState.paused = true;
                                    uiFragment.setProcessing(true);
                                    BaseCameraFragment camera = cameraFragment;
                                    if (camera != null) {
                                        camera.setFlashLock(false, false);
                                        flashInProgress = false;
                                        if (app.camera.CameraUtils2.matchesModelGroupB()) {
                                            if (app.flash.FlashSequence.enabled) {
                                                app.flash.FlashSequence.enabled = false;
                                                app.flash.FlashController.send(app.flash.FlashController.Mode.DISABLE.ordinal(), 0, onnotv.f_2.a(27035));
                                            }
                                        } else {
                                            bleWrapper.requestTurnOffAll();
                                        }
                                        cameraFragment.restoreAfterFlash();
                                    }
                                    updateScannerState();
                                    FramePage[] pages = new FramePage[6];
                                    CaptureState allPages = captureState;
                                    pages[0] = allPages.mainPage;
                                    pages[1] = allPages.firstFlashPage;
                                    pages[2] = allPages.secondFlashPage;
                                    pages[3] = allPages.thirdFlashPage;
                                    pages[4] = allPages.firstIrPage;
                                    pages[5] = allPages.secondIrPage;
                                    processPages(pages);
                                }
                            }
                        }
                        return;
                    }
                    ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27009));
                }
            }
        }
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27036));
    }

    /**
     * Writes text to the top or bottom status, applies the visibility chosen in applyTheme, and
     * when removeAfter is above 0 schedules the hide after that many ms, cancelling any earlier
     * hide for the same line. Ignored while inactive.
     */
    public final void showStatus(int removeAfter, String text, boolean isTop) {
        if (!active) {
            return;
        }
        if (isTop) {
            DocumentUiFragment ui = uiFragment;
            if (ui.viewsReady) {
                ui.topStatusText.setText(text);
            }
        } else {
            DocumentUiFragment ui = uiFragment;
            if (ui.viewsReady) {
                ui.bottomStatusText.setText(text);
            }
        }
        int visibility = isTop ? topVisibility : bottomVisibility;
        uiFragment.setStatusVisibility(visibility, isTop);
        if (removeAfter > 0) {
            Handler handler = this.handler;
            if (isTop) {
                CaptureStartTask task = startTask;
                handler.removeCallbacks(task);
                handler.postDelayed(task, removeAfter);
            } else {
                Runnable hideStatus = hideStatusRunnable;
                handler.removeCallbacks(hideStatus);
                handler.postDelayed(hideStatus, removeAfter);
            }
        }
    }

    /**
     * Posts ViewTask code 1 after delaySeconds converted to ms, so 5 gives 5000. Nothing is posted
     * while captureButtonVisible is true, and in captureMode 0 with auto capture
     * autoCaptureEnabled must also be on.
     */
    public final void scheduleAutoCapture(long delaySeconds) {
        if (!captureButtonVisible && (profile.autoCapture && ReaderSession.getInstance().settings.captureMode == 0
                ? ReaderSession.getInstance().settings.autoCaptureEnabled : true)) {
            handler.postDelayed(new ViewTask(this, 1), delaySeconds * 1000L);
        }
    }

    /**
     * Builds and starts a MediaCodec recorder when recordVideo is on, an orientation is known,
     * captureMode is 0 and no recorder exists yet.
     */
    public final void startRecording() {
        if (ReaderSession.getInstance().settings.recordVideo && recordingOrientation != -1) {
            if (captureMode != 0) {
                return;
            }
            if (frameRecorder == null) {
                app.recorder.MediaCodecRecorder recorder = new app.recorder.MediaCodecRecorder(this, ReaderSession.getInstance().videoDirectory);
                recorder.dualBrightness = false;
                recorder.started = false;
                recorder.frameCount = 0;
                recorder.cropLandscape = false;
                recorder.startTimestamp = 0L;
                int codecCount = MediaCodecList.getCodecCount();
                int i = 0;
                String mimeType;
                MediaCodecInfo codecInfo;
                // The first encoder that supports the target MIME type is used; without one
                // codecInfo stays null and the encoder is later created by type.
                search: while (true) {
                    mimeType = onnotv.f_2.a(27037);
                    if (i >= codecCount) {
                        codecInfo = null;
                        break;
                    }
                    codecInfo = MediaCodecList.getCodecInfoAt(i);
                    if (codecInfo.isEncoder()) {
                        String[] supportedTypes = codecInfo.getSupportedTypes();
                        for (String type : supportedTypes) {
                            if (type.equalsIgnoreCase(mimeType)) {
                                break search;
                            }
                        }
                    }
                    i++;
                }
                recorder.codecInfo = codecInfo;
                int colorFormat;
                if (codecInfo != null) {
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
                    int j = 0;
                    // The first color format between 19 and 39 is used, so a list of 7, 21, 19
                    // gives 21; none in range gives 0, and no codec at all gives 21, which is
                    // CodecCapabilities.COLOR_FormatYUV420SemiPlanar.
                    while (true) {
                        int[] colorFormats = capabilities.colorFormats;
                        if (j >= colorFormats.length) {
                            colorFormat = 0;
                            break;
                        }
                        colorFormat = colorFormats[j];
                        if (colorFormat >= 19 && colorFormat <= 39 && colorFormat >= 0) {
                            if (colorFormat != 39) {
                                if (colorFormat != 2135033992) {
                                    switch (colorFormat) {
                                        case 19:
                                            app.camera.Logger2.logInfo(onnotv.f_2.a(27040));
                                            break;
                                        case 20:
                                            app.camera.Logger2.logInfo(onnotv.f_2.a(27039));
                                            break;
                                        case 21:
                                            app.camera.Logger2.logInfo(onnotv.f_2.a(27038));
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    app.camera.Logger2.logInfo(onnotv.f_2.a(27041));
                                }
                            } else {
                                app.camera.Logger2.logInfo(onnotv.f_2.a(27042));
                            }
                            break;
                        }
                        j++;
                    }
                } else {
                    colorFormat = 21;
                }
                recorder.colorFormat = colorFormat;
                frameRecorder = recorder;
                lastFrameTime = 0L;
                int width = cameraFragment.getPreviewWidth();
                int height = cameraFragment.getPreviewHeight();
                recorder.width = width;
                recorder.height = height;
                // Scaled sizes are rounded up to even numbers: with a divisor of 3, width 1000
                // gives 333, which becomes 334, while 1280 gives 426 and stays.
                int halfWidth = width / recorder.getScaleDivisor();
                recorder.scaledWidth = width / recorder.getScaleDivisor() % 2 + halfWidth;
                int halfHeight = height / recorder.getScaleDivisor();
                recorder.scaledHeight = height / recorder.getScaleDivisor() % 2 + halfHeight;
                app.recorder.MediaCodecRecorder codecRecorder = frameRecorder;
                int cameraRotation = cameraFragment.sensorOrientation;
                // cropLandscape swaps width and height in the encoder format when the sensor is
                // mounted at 90 or 270 and recording runs in mode 0.
                codecRecorder.cropLandscape = (cameraRotation == 90 || cameraRotation == 270) && recordingOrientation == 0;
                app.calibration.LicenseCallbacks callback = new app.calibration.LicenseCallbacks(this);
                codecRecorder.getClass();
                app.camera.Logger2.logInfo(onnotv.f_2.a(27043));
                codecRecorder.state = 0;
                // The output directory is created when it does not exist.
                File file = new File(codecRecorder.directory);
                if (!file.exists()) {
                    file.mkdir();
                }
                int recorderState = codecRecorder.state;
                if (recorderState != 2 && recorderState != 3) {
                    codecRecorder.callback = callback;
                    codecRecorder.startTime = System.currentTimeMillis();
                    codecRecorder.started = true;
                    codecRecorder.frameIndex = 0;
                    codecRecorder.trackIndex = 0;
                    try {
                        codecRecorder.bufferInfo = new MediaCodec.BufferInfo();
                        MediaCodecInfo info = codecRecorder.codecInfo;
                        codecRecorder.encoder = info != null ? MediaCodec.createByCodecName(info.getName())
                                : MediaCodec.createEncoderByType(mimeType);
                        MediaFormat format;
                        if (codecRecorder.cropLandscape) {
                            format = MediaFormat.createVideoFormat(mimeType, codecRecorder.scaledHeight, codecRecorder.scaledWidth);
                        } else {
                            format = MediaFormat.createVideoFormat(mimeType, codecRecorder.scaledWidth, codecRecorder.scaledHeight);
                        }
                        format.setInteger(onnotv.f_2.a(27044), 3600000);
                        format.setInteger(onnotv.f_2.a(27045), 30);
                        format.setInteger(onnotv.f_2.a(27046), 5);
                        format.setInteger(onnotv.f_2.a(27047), codecRecorder.colorFormat);
                        // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE, and muxer format 0 is
                        // MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4.
                        codecRecorder.encoder.configure(format, null, null, 1);
                        codecRecorder.encoder.start();
                        codecRecorder.muxer = new MediaMuxer(codecRecorder.outputPath, 0);
                    } catch (Exception e) {
                        app.camera.Logger2.logException(new RuntimeException(onnotv.f_2.a(27048), e));
                    }
                    // Setting state 1 lets onFrame buffer frames, and the encoder and drain
                    // threads start afterwards.
                    codecRecorder.state = 1;
                    (codecRecorder.encoderThread = new Thread(codecRecorder.encodeRunnable)).setName(onnotv.f_2.a(27049));
                    codecRecorder.encoderThread.start();
                    (codecRecorder.drainThread = new Thread(new app.recorder.MediaCodecRecorder.DrainTask(codecRecorder))).start();
                }
                recording = true;
            }
        }
    }

    /**
     * Moves to the next side once handleResult armed flipRunning: shows the next-page status,
     * plays a passport or card animation when enabled, posts ActivityTask (code 1 with animation,
     * 0 without) after three half-flip periods, then sets state 1 and advances pageIndex.
     */
    public final void flipCard() {
        if (!flipRunning) {
            return;
        }
        cameraFragment.refreshParameters();
        flipRunning = false;
        Object lock = LOCK;
        int flipTimeHalf;
        // flipping makes onFrame drop frames until it is cleared again.
        synchronized (lock) {
            ReaderSession session = ReaderSession.getInstance();
            int strPresentNextPage = R.string.strPresentNextPage;
            session.getClass();
            String label = Fa.StringResolver.getLabel(this, null, strPresentNextPage);
            Resources resources = getResources();
            flipTimeHalf = R.integer.reg_card_flip_time_half;
            // Duration example: a half-flip time of 400 ms keeps the status for 1200 ms.
            showStatus(resources.getInteger(flipTimeHalf) * 3, label, false);
            flipping = true;
        }
        ActivityTask actionRunnable;
        if (ReaderSession.getInstance().customization.showFlipAnimation) {
            int[] docTypes;
            if (ReaderSession.getInstance().results != null) {
                docTypes = ReaderSession.getInstance().results.docTypes;
            } else {
                docTypes = null;
            }
            DocumentUiFragment ui = uiFragment;
            Drawable frontDrawable;
            // The front image comes from the first reported document type and the back from the
            // second, with reg_id_front and reg_id_back_mrz when types are missing.
            if (docTypes != null && docTypes.length > 0) {
                Resources resources = getResources();
                int drawableId = UiStyleHelper.getDocumentImageRes(docTypes[0]);
                frontDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(resources, drawableId, null);
            } else {
                Resources resources = getResources();
                int regIdFront = R.drawable.reg_id_front;
                frontDrawable = androidx.core.content.res.ResourcesCompat.getDrawable(resources, regIdFront, null);
            }
            ReaderSession.getInstance().customization.getClass();
            ImageView.ScaleType type = ImageView.ScaleType.CENTER_INSIDE;
            ReaderSession.getInstance().customization.getClass();
            ReaderSession.getInstance().customization.getClass();
            Drawable backDrawable = docTypes != null && docTypes.length > 1 ? androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), UiStyleHelper.getDocumentImageRes(docTypes[1]), null)
                    : androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.reg_id_back_mrz, null);
            ReaderSession.getInstance().customization.getClass();
            ReaderSession.getInstance().customization.getClass();
            ReaderSession.getInstance().customization.getClass();
            if (ui.viewsReady) {
                DocumentUiFragment.UiCallback callback = ui.uiCallback;
                if (callback != null) {
                    callback.onFlipStateChanged(true);
                }
                // Document category 2 plays a single image sliding down instead of a card flip.
                if (manifest.ResultUtils.getDocumentCategory(ReaderSession.getInstance().results) == 2) {
                    // Portrait view: the base is 0.8 of the view width, 800 for 1000; layout
                    // height is twice that, 1600, and layout width 800 / 0.71, 1126. Landscape:
                    // width is 0.8 of the view height, 800 for 1000, and height 1.42 times that,
                    // 1136.
                    int viewWidth = ui.viewWidth;
                    int viewHeight = ui.viewHeight;
                    int size;
                    if (viewWidth < viewHeight) {
                        int width = (int) (viewWidth * 0.8F);
                        ui.frontImage.getLayoutParams().height = width * 2;
                        size = (int) (width / 0.71F);
                        ui.frontImage.getLayoutParams().width = size;
                    } else {
                        size = (int) (viewHeight * 0.8F);
                        ui.frontImage.getLayoutParams().width = size;
                        ui.frontImage.getLayoutParams().height = (int) (size * 1.42F);
                    }
                    ui.frontImage.setRotationY(0.0F);
                    ui.frontImage.setImageDrawable(ui.getResources().getDrawable(R.drawable.reg_passport_full));
                    View view = ui.frontImage;
                    // The image slides from -size/2.8 to +size/2.8, about 402 px each way for size
                    // 1126: fade in over 400 ms, a 1200 ms slide after 200 ms, then a 400 ms fade
                    // out after another 200 ms.
                    float startY = -size / 2.8F;
                    view.setTranslationY(startY);
                    AnimatorSet flipAnimation = new AnimatorSet();
                    ImageView image = ui.frontImage;
                    Property property = View.ALPHA;
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(image, property, new float[]{1.0F});
                    fadeIn.setDuration(400L);
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(ui.frontImage, property, new float[]{0.0F});
                    fadeOut.setStartDelay(200L);
                    fadeOut.setDuration(400L);
                    ObjectAnimator translation = ObjectAnimator.ofFloat(ui.frontImage, View.TRANSLATION_Y,
                            new float[]{startY, size / 2.8F});
                    translation.setInterpolator(new AccelerateDecelerateInterpolator());
                    translation.setDuration(1200L);
                    translation.setStartDelay(200L);
                    flipAnimation.addListener(new FlipEndAnimationListener(ui));
                    flipAnimation.playSequentially(fadeIn, translation, fadeOut);
                    ui.frontImage.setVisibility(View.VISIBLE);
                    flipAnimation.start();
                } else {
                    // Card flip: both faces take the same scale, the frame hint fades out over 300
                    // ms, and the front face fades in over half a flip time with CardFlipStarter
                    // as listener holding the flip-out and flip-in sets.
                    float multiplier = ui.getImageScale(ui.backImage);
                    ui.backImage.setScaleX(multiplier);
                    ui.backImage.setScaleY(multiplier);
                    ui.frontImage.setScaleX(multiplier);
                    ui.frontImage.setScaleY(multiplier);
                    ui.frameHintImage.clearAnimation();
                    ui.frameHintImage.animate().alpha(0.0F).setDuration(300L);
                    ui.frontImage.setImageDrawable(frontDrawable);
                    ui.backImage.setImageDrawable(backDrawable);
                    if (type != null) {
                        ImageView.ScaleType matrixType = ImageView.ScaleType.MATRIX;
                        ui.frontImage.setScaleType(type);
                    }
                    if (type != null) {
                        ImageView.ScaleType matrixType = ImageView.ScaleType.MATRIX;
                        ui.backImage.setScaleType(type);
                    }
                    synchronized (DocumentUiFragment.ANIMATION_LOCK) {}
                    AnimatorSet backSet = (AnimatorSet) AnimatorInflater.loadAnimator(ui.getContext(),
                            R.animator.reg_flip_out);
                    AnimatorSet frontSet = (AnimatorSet) AnimatorInflater.loadAnimator(ui.getContext(),
                            R.animator.reg_flip_in);
                    frontSet.addListener(new FlipAnimationListener(ui));
                    // Camera distance is density times reg_camera_distance and is set on both
                    // faces alike.
                    float scale = ui.getResources().getDisplayMetrics().density
                            * ui.getResources().getInteger(R.integer.reg_camera_distance);
                    ui.frontImage.setCameraDistance(scale);
                    ui.backImage.setCameraDistance(scale);
                    Animation transparencyAnimation = new AlphaAnimation(0.0F, 1.0F);
                    transparencyAnimation.setFillAfter(true);
                    transparencyAnimation.setDuration(ui.getResources().getInteger(flipTimeHalf));
                    transparencyAnimation.setAnimationListener(new CardFlipStarter(ui, backSet, frontSet));
                    ui.frontImage.setVisibility(View.VISIBLE);
                    ui.frontImage.startAnimation(transparencyAnimation);
                }
            }
            actionRunnable = new ActivityTask(this, 1);
        } else {
            actionRunnable = new ActivityTask(this, 0);
        }
        handler.postDelayed(actionRunnable, getResources().getInteger(flipTimeHalf) * 3L);
        // With the flash overlay setting the indicator is tinted and shown, and flashOverlayShown
        // lets startCapture show it again later.
        if (ReaderSession.getInstance().settings.showFlashOverlay) {
            flashOverlayShown = true;
            DocumentUiFragment ui = uiFragment;
            if (ui.viewsReady) {
                ui.flashIndicator.getBackground().setColorFilter(ui.tintColor, PorterDuff.Mode.SRC);
                ui.flashIndicator.setVisibility(View.VISIBLE);
            }
        }
        // State returns to 1 and the page index advances together under LOCK.
        synchronized (lock) {
            captureState.state = 1;
            pageIndex++;
        }
        DocumentUiFragment ui = uiFragment;
        String frameType = this.frameType;
        ReaderSession.getInstance().customization.getClass();
        ui.drawFrame(-1, frameType);
        // The screen is ready for the first frame of the new side.
        captureState.readyForFrame = true;
    }

    /**
     * Starts a three-stage flash sequence and returns true. Returns false when the built-in flash
     * is busy or flashing, when on the BLE path the wrapper is missing, a sequence is already
     * requested, flashing runs or a command is being written, or when no main page exists.
     */
    public final boolean prepareFlash() {
        if (app.camera.CameraUtils2.matchesModelGroupB()) {
            if (app.flash.FlashSequence.busy || app.flash.FlashSequence.flashing) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27050));
                return false;
            }
        } else {
            BLEWrapper wrapper = bleWrapper;
            if (wrapper == null || flashRequested || wrapper.isFlashing() || bleWrapper.isCommandWriting()) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27052));
                return false;
            }
        }
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27051));
        // All flash and IR slots are cleared so pages from an earlier sequence cannot join the new
        // set.
        CaptureState state = captureState;
        state.firstFlashPage = null;
        state.secondFlashPage = null;
        state.thirdFlashPage = null;
        state.firstIrPage = null;
        state.secondIrPage = null;
        // The main page falls back to the current frame when processPage has not stored one.
        if (state.processedPage == null) {
            state.processedPage = state.currentPage;
        }
        if (state.processedPage == null) {
            return false;
        }
        flashRequested = true;
        // sequenceStart is time zero for the elapsed times logged later.
        sequenceStart = System.currentTimeMillis();
        BaseCameraFragment camera = cameraFragment;
        if (camera != null) {
            // The flash lock is taken and cameraSettled cleared, so onFrame keeps frames during
            // the flash even while the phone moves.
            camera.setFlashLock(true, true);
            flashInProgress = true;
        }
        state.cameraSettled = false;
        // Group B runs the sequence through app.flash.FlashSequence with bleListener, so the
        // built-in path raises the same ready flags as the BLE path.
        if (app.camera.CameraUtils2.matchesModelGroupB()) {
            app.flash.FlashSequence.start(bleListener);
        } else {
            bleWrapper.requestFlashing();
        }
        return true;
    }

    /**
     * Leaves tilt mode: orientation listener on, exposure checking back to its setting,
     * cameraSettled true, controls and frame shown, saved sensitivity and exposure restored,
     * ViewTask code 0 posted after 1200 ms, torch off, tilt animation stopped, both status hide
     * steps run at once, and tiltMode cleared last.
     */
    public final void resumeAfterFlash() {
        OrientationEventListener listener = this.orientationListener;
        if (listener != null) {
            listener.enable();
        }
        boolean checkExposure = ReaderSession.getInstance().settings.checkExposure;
        CaptureState state = captureState;
        state.checkExposure = checkExposure;
        state.cameraSettled = true;
        uiFragment.setControlsEnabled(true);
        uiFragment.setFrameVisible(true);
        ((logging.AppLogger) ReaderSession.getInstance().logger)
                .info(new StringBuilder(onnotv.f_2.a(27053)).append(savedZoom).append(onnotv.f_2.a(27054)).append(savedExposure).toString());
        // Each saved value is restored only when tilt mode saved it; null leaves the camera's
        // current setting.
        Integer zoom = savedZoom;
        if (zoom != null) {
            cameraFragment.setSensitivity(zoom);
        }
        Float exposure = savedExposure;
        if (exposure != null) {
            long exposureNanos = (long) (exposure * 1E09F);
            cameraFragment.setExposureTime(exposureNanos);
        }
        handler.postDelayed(new ViewTask(this, 0), 1200L);
        setLightState(false);
        uiFragment.stopTiltAnimation();
        hideStatusRunnable.run();
        startTask.run();
        state.tiltMode = false;
    }

    @Override
    public final void onButtonClick(int id) {
        // Skip page: clears the flip animations and the flash indicator, stops sensors and
        // recording, puts lastResult back on the session and reports success.
        if (id == R.id.skipPageBtn) {
            DocumentUiFragment ui = uiFragment;
            if (ui.viewsReady) {
                ui.frontImage.clearAnimation();
                ui.backImage.clearAnimation();
                ui.frameHintImage.clearAnimation();
                ui.frontImage.setVisibility(View.INVISIBLE);
                ui.backImage.setVisibility(View.INVISIBLE);
                ui.frameHintImage.setVisibility(View.INVISIBLE);
            }
            DocumentUiFragment overlayUi = uiFragment;
            if (overlayUi.viewsReady) {
                overlayUi.flashIndicator.setVisibility(View.INVISIBLE);
            }
            uiFragment.setProcessing(true);
            updateScannerState();
            ReaderSession.getInstance().results = lastResult;
            reportResult(0, null);
        } else if (id == R.id.swapCameraBtn) {
            // Swap camera: the next index wraps at cameraCount, so 2 of 3 goes to 0. For one
            // profile, cameras whose overlay is FRONT are skipped. The camera is reopened, the
            // torch icon reset, the session restarted, and a running recorder restarted in the
            // current mode.
            Ha.ScreenProfile profile = app.lookup.LookupRegistry.findByName(ReaderSession.getInstance().processParams.scenario);
            int numCameras = cameraCount;
            BaseCameraFragment camera = cameraFragment;
            int nextCamera = camera.cameraFacing + 1;
            if (nextCamera >= numCameras) {
                nextCamera = 0;
            }
            if (profile.name.equals(onnotv.f_2.a(27055))) {
                while (camera.createOverlay(this, nextCamera) == overlay.CameraFacing.FRONT) {
                    if (++nextCamera >= numCameras) {
                        nextCamera = 0;
                    }
                }
            }
            startTime = System.currentTimeMillis();
            updateCameraSettings();
            BaseCameraFragment current = cameraFragment;
            current.closeCamera();
            current.cameraFacing = nextCamera;
            current.openCamera();
            current.darkFrame = false;
            current.autoExposureLocked = false;
            uiFragment.setLightButtonImage(UiStyleHelper.getFlashOffIcon(this));
            ReaderSession.getInstance().restartSession();
            app.recorder.MediaCodecRecorder recorder = frameRecorder;
            if (recorder != null) {
                recorder.stop();
                recordingOrientation = rotationMode;
                frameRecorder = null;
                startRecording();
            }
        } else if (id == R.id.captureBtn) {
            // In mode 1 the capture button only switches to mode 0 and starts recording. Otherwise
            // it starts a manual capture: with the device ready, a flash capture is requested for
            // the next free frame and mode 2 also restarts the session; without it a still picture
            // is taken unless the camera is already capturing.
            if (captureMode == 1) {
                captureMode = 0;
                startRecording();
                ReaderSession session = ReaderSession.getInstance();
                int strLookingDocument = R.string.strLookingDocument;
                session.getClass();
                showStatus(0, Fa.StringResolver.getLabel(this, null, strLookingDocument), true);
            } else {
                disableControls();
                CaptureState state = captureState;
                state.manualCapture = true;
                uiFragment.setControlsEnabled(false);
                if (isDeviceReady()) {
                    ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27056));
                    // flashCaptureRequested makes the next free frame a flash-mode frame in
                    // onFrame, and the cleared slots ensure the new sequence collects fresh pages.
                    state.flashCaptureRequested = true;
                    state.firstFlashPage = null;
                    state.secondFlashPage = null;
                    state.thirdFlashPage = null;
                    state.firstIrPage = null;
                    state.secondIrPage = null;
                    if (captureMode == 2) {
                        ReaderSession.getInstance().restartSession();
                    }
                    captureMode = 0;
                    ReaderSession session = ReaderSession.getInstance();
                    int strProcessingDocument = R.string.strProcessingDocument;
                    session.getClass();
                    showStatus(0, Fa.StringResolver.getLabel(this, null, strProcessingDocument), true);
                } else {
                    BaseCameraFragment camera = cameraFragment;
                    T2.ShutterCallback shutterCallback = new T2.ShutterCallback(this);
                    PreviewFrameListener pictureCallback = new PreviewFrameListener(this);
                    if (!camera.isCapturing) {
                        camera.pictureCallback = pictureCallback;
                        camera.takePicture(shutterCallback);
                    }
                }
            }
        } else if (id == R.id.exitBtn) {
            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27057));
            // Close: exitReason 1 marks a user close; sensors and recording stop and lastResult
            // becomes the session result before code 3 is reported.
            exitReason = 1;
            updateScannerState();
            ReaderSession.getInstance().results = lastResult;
            // exiting is set before reporting, so results that arrive late are ignored in
            // deliver.
            exiting = true;
            reportResult(3, null);
        } else if (id == R.id.lightBtn) {
            // Torch toggle: inverts the camera's torch state and swaps the button icon to match.
            boolean enabled = !cameraFragment.isFlashOn;
            cameraFragment.setFlashEnabled(enabled);
            if (enabled) {
                DocumentUiFragment ui = uiFragment;
                Drawable img = getResources().getDrawable(com.ralnevio.common.R.drawable.reg_flash_on);
                ReaderSession.getInstance().customization.getClass();
                ui.setLightButtonImage(img);
            } else {
                uiFragment.setLightButtonImage(UiStyleHelper.getFlashOffIcon(this));
            }
        } else if (id == R.id.changeFrameBtn) {
            // If the current type equals one fixed name, the profile's type for this page count is
            // used, or a second fixed name when the profile's type is that same name; any other
            // current type switches to the first fixed name. Icon and frame are then redrawn.
            String frameType = this.frameType;
            String typeExpand = onnotv.f_2.a(27058);
            if (frameType.equals(typeExpand)) {
                String profileType = G9.ScenarioUtils.getFrameType(profile, ReaderSession.getInstance().processParams.isMultipage(), -1, -1);
                typeExpand = typeExpand.equals(profileType) ? onnotv.f_2.a(27059) : profileType;
            }
            this.frameType = typeExpand;
            DocumentUiFragment ui = uiFragment;
            Drawable frameIcon = getFrameDrawable(typeExpand);
            if (ui.viewsReady) {
                ui.changeFrameButton.setImageDrawable(frameIcon);
            }
            uiFragment.drawFrame(-1, this.frameType);
        }
    }

    /**
     * Converts the on-screen frame rectangle into a crop rectangle in frame pixels and writes it
     * to config. Skipped for one frame type, when the camera view or UI is missing, or when the
     * frame rectangle is unknown.
     */
    public final void updateCropRect(payload.FrameParams config) {
        BaseCameraFragment camera = cameraFragment;
        View cameraView = camera.getView();
        DocumentUiFragment ui = uiFragment;
        if (!frameType.equals(onnotv.f_2.a(27060)) && cameraView != null && ui != null) {
            Rect source;
            // Outside mode 0 the rectangle is transposed: top becomes left and left becomes top,
            // and likewise bottom and right.
            if (rotationMode == 0) {
                source = new Rect(ui.getFrameRect());
            } else {
                Rect frameRect = ui.getFrameRect();
                if (frameRect != null) {
                    int top = frameRect.top;
                    int left = frameRect.left;
                    int bottom = frameRect.bottom;
                    int right = frameRect.right;
                    source = new Rect(top, left, bottom, right);
                } else {
                    source = null;
                }
            }
            if (source == null) {
                return;
            }
            int rotation = camera.sensorOrientation;
            View parentView = overlayLayout;
            View childView = cameraLayout;
            // The rectangle is moved by the overlay's offset from the camera layout on screen;
            // with a sensor at 270 the vertical offset is measured between the two bottoms
            // instead.
            int reversed = rotation == 270 ? 1 : 0;
            int[] parentCoords = new int[2];
            int[] childCoords = new int[2];
            parentView.getLocationOnScreen(parentCoords);
            childView.getLocationOnScreen(childCoords);
            int marginLeft = parentCoords[0] - childCoords[0];
            int parentTop = parentCoords[1];
            int childTop = childCoords[1];
            int marginTop = parentTop - childTop;
            if (reversed != 0) {
                int childBottom = childView.getMeasuredHeight() + childTop;
                int parentY = parentCoords[1];
                marginTop = childBottom - (parentView.getMeasuredHeight() + parentY);
            }
            Rect fragmentRect = new Rect(source.left + marginLeft, source.top + marginTop, source.right + marginLeft, source.bottom + marginTop);
            int frameWidth = camera.getPreviewWidth();
            int frameHeight = camera.getPreviewHeight();
            int width = cameraView.getWidth();
            int height = cameraView.getHeight();
            // Scale factors pair view width with preview height and view height with preview
            // width. Example: a 1920x1080 preview in a 540x960 view gives 2 on both axes, so a top
            // of 100 becomes 200.
            float scaleX = (float) frameHeight / width;
            float scaleY = (float) frameWidth / height;
            int top = config.top = (int) (fragmentRect.top * scaleY);
            int bottom = config.bottom = (int) (fragmentRect.bottom * scaleY);
            int left = config.left = (int) (fragmentRect.left * scaleX);
            int right = config.right = (int) (fragmentRect.right * scaleX);
            // Negative top and left become 0, bottom is capped at config.width and right at
            // config.height, matching the axis pairing above.
            if (top < 0) {
                config.top = 0;
            }
            int imageWidth = config.width;
            if (bottom > imageWidth) {
                config.bottom = imageWidth;
            }
            if (left < 0) {
                config.left = 0;
            }
            int imageHeight = config.height;
            if (right > imageHeight) {
                config.right = imageHeight;
            }
        }
    }

    /**
     * Shows "place the document in the frame" as the screen's top status.
     */
    public final void showPlaceDocumentHint() {
        showStatus(0, Fa.StringResolver.getLabel(this, null, R.string.strPlaceDocumentInFrame), true);
    }

    /**
     * Shows a hint line for one second, restarting the timer on each call; nothing happens while
     * the zoom hint setting is off.
     */
    public final void showHint(String text) {
        if (!ReaderSession.getInstance().settings.showZoomHint) {
            return;
        }
        DocumentUiFragment ui = uiFragment;
        if (ui.viewsReady) {
            ui.hintText.setText(text);
            if (ui.viewsReady) {
                ui.hintText.setVisibility(View.VISIBLE);
            }
        }
        Handler handler = this.handler;
        Runnable hideHint = hideHintRunnable;
        handler.removeCallbacks(hideHint);
        handler.postDelayed(hideHint, 1000L);
    }

    /**
     * Pinch zoom is handled only when the camera supports zoom and zooming is enabled; taps go to
     * the gesture detector when it exists, and it is null after onDestroy.
     */
    @Override
    public final void onOverlayTouch(MotionEvent event) {
        if (cameraFragment.isZoomSupported && ReaderSession.getInstance().settings.zoomEnabled) {
            ScaleGestureDetector scaleDetector = this.scaleDetector;
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event);
            }
        }
        GestureDetector detector = gestureDetector;
        if (detector != null) {
            detector.onTouchEvent(event);
        }
    }

    /**
     * Runs with the camera's start result. skippedFrames is reset so onFrame ignores the next
     * three frames, and frames are unpaused.
     */
    @Override
    public final void onStateChanged(boolean started) {
        logging.AppLogger logger = (logging.AppLogger) ReaderSession.getInstance().logger;
        String message = onnotv.f_2.a(27061);
        logger.info(new StringBuilder(message).append(System.currentTimeMillis() - startTime).toString());
        CaptureState state = captureState;
        state.skippedFrames = 0;
        ReaderSession.getInstance().processParams.getClass();
        state.paused = false;
        // A failed start releases the face detector and reports state 4 with error 30;
        // startCapture is not reached.
        if (!started) {
            FaceDetectionHelper faceDetector = this.faceDetector;
            if (faceDetector != null) {
                faceDetector.mDetectionDisabled = true;
                FaceDetector detector = faceDetector.mDetector;
                if (detector != null) {
                    detector.release();
                }
            }
            ReaderSession session = ReaderSession.getInstance();
            int strCameraUnavailable = R.string.strCameraUnavailable;
            session.getClass();
            String errorMessage = Fa.StringResolver.getLabel(this, null, strCameraUnavailable);
            reportResult(4, new app.api.errors.ErrorCodeException(30, errorMessage));
            return;
        }
        int cameraId = cameraFragment.cameraFacing;
        // The frame type is recomputed with the camera id actually opened.
        frameType = G9.ScenarioUtils.getFrameType(profile, ReaderSession.getInstance().processParams.isMultipage(), cameraId, cameraFacing);
        // On group B, when the opened camera id equals cameraFacing, the built-in flash is enabled
        // with value 100, frames pause, and T2.DelayedTask code 2 is posted after 300 ms.
        if (app.camera.CameraUtils2.matchesModelGroupB() && cameraId == cameraFacing) {
            app.flash.FlashSequence.enabled = true;
            app.flash.FlashController.send(app.flash.FlashController.Mode.ENABLE.ordinal(), 100, onnotv.f_2.a(27062));
            state.paused = true;
            handler.postDelayed(new T2.DelayedTask(this, 2), 300L);
        }
        previewReady = true;
        // Rates: linear acceleration at SENSOR_DELAY_UI (2), light at SENSOR_DELAY_NORMAL (3).
        Sensor linearAccelSensor = this.linearAccelSensor;
        if (linearAccelSensor != null) {
            SensorManager sensorManager = this.sensorManager;
            if (sensorManager != null) {
                sensorManager.registerListener(this, linearAccelSensor, 2);
            }
        }
        Sensor lightSensor = this.lightSensor;
        if (lightSensor != null) {
            SensorManager sensorManager = this.sensorManager;
            if (sensorManager != null) {
                sensorManager.registerListener(this, lightSensor, 3);
            }
        }
        // A recorder is started fresh for a known orientation, except right after the IR camera
        // swap in onFrame; restartPending is cleared either way.
        if (recordingOrientation != -1 && !restartPending) {
            frameRecorder = null;
            startRecording();
            recording = ReaderSession.getInstance().settings.recordVideo;
        }
        restartPending = false;
        if (active) {
            startCapture();
        }
    }

    /**
     * Fails with state 4 when either of two intent flags, which default to true, is false: error
     * 29 with the permission text or error 30 with the camera text. Without a completion callback
     * the session is destroyed and false returned.
     */
    @Override
    public final boolean checkPrerequisites() {
        if (!super.checkPrerequisites()) {
            return false;
        }
        Intent intent = getIntent();
        if (intent != null) {
            if (!intent.getBooleanExtra(onnotv.f_2.a(27063), true)) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27064));
                ReaderSession session = ReaderSession.getInstance();
                int strApplicationDoNotHavePermission = R.string.strApplicationDoNotHavePermission;
                session.getClass();
                String message = Fa.StringResolver.getLabel(this, null, strApplicationDoNotHavePermission);
                reportResult(4, new app.api.errors.ErrorCodeException(29, message));
                return false;
            }
            if (!intent.getBooleanExtra(onnotv.f_2.a(27065), true)) {
                ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27066));
                ReaderSession session = ReaderSession.getInstance();
                int strCameraUnavailable = R.string.strCameraUnavailable;
                session.getClass();
                String message = Fa.StringResolver.getLabel(this, null, strCameraUnavailable);
                reportResult(4, new app.api.errors.ErrorCodeException(30, message));
                return false;
            }
        }
        if (!xa.ConfigChecker.hasCallback(ReaderSession.getInstance().completion)) {
            ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27067));
            ReaderSession.getInstance().destroy();
            return false;
        }
        return true;
    }

    /**
     * Applies customization values and fixed defaults to the UI fragment: status visibility,
     * colors, fonts, mask, frame shape, and button images and sizes. Does nothing before the UI
     * fragment exists.
     */
    @Override
    public final void applyTheme() {
        DocumentUiFragment ui = uiFragment;
        if (ui == null) {
            return;
        }
        ReaderSession.getInstance().customization.getClass();
        ReaderSession.getInstance().customization.getClass();
        boolean showTopStatus = ReaderSession.getInstance().customization.showTopStatus;
        int defaultFrameStyle = 0;
        // Hiding the bottom status also cancels its
        // pending hide timer.
        if (showTopStatus) {
            // Visibility codes 0 and 4 are View.VISIBLE and View.INVISIBLE.
            topVisibility = 0;
        } else {
            topVisibility = 4;
        }
        ui.setStatusVisibility(topVisibility, true);
        if (!ReaderSession.getInstance().customization.showBottomStatus) {
            handler.removeCallbacks(hideStatusRunnable);
            bottomVisibility = 4;
        } else {
            bottomVisibility = 0;
        }
        ReaderSession.getInstance().customization.getClass();
        ViewGroup topContainer = ui.topContainer;
        // The top and bottom containers are emptied and re-laid out.
        if (topContainer != null && ui.bottomContainer != null) {
            topContainer.removeAllViews();
            ui.bottomContainer.removeAllViews();
            ui.topContainer.requestLayout();
            ui.bottomContainer.requestLayout();
        }
        ui.setStatusVisibility(bottomVisibility, false);
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.topStatusText.setTextColor(-1);
        }
        Typeface typeface = Typeface.DEFAULT;
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.topStatusText.setTypeface(typeface);
        }
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so status text is 14 sp.
            ui.topStatusText.setTextSize(2, 14);
        }
        UiStyleHelper.getPurpleColor(this);
        ReaderSession.getInstance().customization.getClass();
        ui.setStatusBackground(0, true);
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.bottomStatusText.setTextColor(-1);
        }
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.bottomStatusText.setTypeface(typeface);
        }
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.bottomStatusText.setTextSize(2, 14);
        }
        int backgroundColor = UiStyleHelper.getPurpleColor(this);
        ReaderSession.getInstance().customization.getClass();
        ui.setStatusBackground(backgroundColor, false);
        int tintColor = UiStyleHelper.getPurpleColor(this);
        ReaderSession.getInstance().customization.getClass();
        ui.tintColor = tintColor;
        int progressColor = UiStyleHelper.getPurpleColor(this);
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
        }
        ReaderSession.getInstance().customization.getClass();
        ReaderSession.getInstance().customization.getClass();
        double defaultOffset = -1.0;
        // Width and height offsets are set to -1 here; the top offset takes a non-negative
        // customization value and is -1 otherwise.
        ui.frameWidthOffset = -1.0;
        ReaderSession.getInstance().customization.getClass();
        ui.frameHeightOffset = -1.0;
        Drawable backgroundImage = getResources().getDrawable(android.R.color.transparent);
        ReaderSession.getInstance().customization.getClass();
        ImageView.ScaleType backgroundImageScaleType = ImageView.ScaleType.CENTER_INSIDE;
        ReaderSession.getInstance().customization.getClass();
        ReaderSession.getInstance().customization.getClass();
        try {
            ui.backgroundImage.setImageDrawable(backgroundImage);
            if (backgroundImageScaleType != null) {
                ImageView.ScaleType matrixType = ImageView.ScaleType.MATRIX;
                ui.backgroundImage.setScaleType(backgroundImageScaleType);
            }
        } catch (Exception e) {
            ((logging.AppLogger) ReaderSession.getInstance().logger).warn(e);
        }
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.statusImage.setVisibility(View.INVISIBLE);
        }
        ui.frameTopOffset = ReaderSession.getInstance().customization.frameTopOffset != null
                && ReaderSession.getInstance().customization.frameTopOffset.floatValue() >= 0.0F
                ? ReaderSession.getInstance().customization.frameTopOffset.floatValue() : defaultOffset;
        Ha.ScreenProfile profile = this.profile;
        int cameraId = cameraFragment.cameraFacing;
        int facing = cameraFacing;
        // Mask alpha: two named profiles with G9.ScenarioUtils.isFrontCamera true on a known or
        // group B device get 0. Otherwise showMask on gives a custom alpha in 0 to 1, or 0.3 by
        // default, and showMask off gives 0. The view gets the value times 255, so 0.3 becomes 76.
        float maskAlpha = (!profile.name.equals(onnotv.f_2.a(27068)) && !profile.name.equals(onnotv.f_2.a(27069))
                || !G9.ScenarioUtils.isFrontCamera(cameraId, facing)
                || !app.camera.CameraUtils2.isKnownModel() && !app.camera.CameraUtils2.matchesModelGroupB() ? ReaderSession.getInstance().customization.showMask : false)
                ? ReaderSession.getInstance().customization.maskAlpha != null
                && ReaderSession.getInstance().customization.maskAlpha.floatValue() >= 0.0F
                && ReaderSession.getInstance().customization.maskAlpha.floatValue() <= 1.0F
                ? ReaderSession.getInstance().customization.maskAlpha.floatValue() : 0.3F : 0.0F;
        if (ui.viewsReady) {
            ui.maskView.setBackgroundMaskAlpha((int) (maskAlpha * 255.0F));
        }
        // Corner radius defaults to 10 when unset or negative; the stroke cap defaults to
        // Paint.Cap.ROUND.
        ui.cornerRadius = ReaderSession.getInstance().customization.cornerRadius != null
                && ReaderSession.getInstance().customization.cornerRadius.floatValue() >= 0.0F
                ? ReaderSession.getInstance().customization.cornerRadius.floatValue() : 10.0F;
        Paint.Cap capStyle = Paint.Cap.ROUND;
        Paint.Cap strokeCap = ReaderSession.getInstance().customization.strokeCap;
        ui.strokeCap = strokeCap != null ? strokeCap : capStyle;
        ReaderSession.getInstance().customization.getClass();
        ReaderSession.getInstance().getClass();
        ui.screenMode = 0;
        ReaderSession.getInstance().customization.getClass();
        ui.maskMode = 1;
        int defaultFramePadding = (int) getResources().getDimension(com.ralnevio.common.R.dimen.reg_crop_frame_thickness);
        ReaderSession.getInstance().customization.getClass();
        ui.framePadding = defaultFramePadding;
        Integer frameStyle = ReaderSession.getInstance().customization.frameStyle;
        // Only frame styles 0 and 1 are accepted, anything else gives 0. Frame width is in dp
        // (unit 1, COMPLEX_UNIT_DIP) and defaults to 25 when not positive, so 25 at density 2
        // gives 50 px.
        ui.frameStyle = frameStyle != null && frameStyle.intValue() >= 0 && frameStyle.intValue() <= 1 ? frameStyle.intValue() : defaultFrameStyle;
        Integer documentFrameWidth = ReaderSession.getInstance().customization.frameWidth;
        ui.frameStroke = (int) TypedValue.applyDimension(1, documentFrameWidth != null && documentFrameWidth.intValue() > 0 ? documentFrameWidth.intValue() : 25,
                getResources().getDisplayMetrics());
        Drawable closeImage = getResources().getDrawable(com.ralnevio.common.R.drawable.reg_close);
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.closeButton.setImageDrawable(closeImage);
        }
        Drawable swapImage = getResources().getDrawable(com.ralnevio.common.R.drawable.reg_camera_swap);
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.swapCameraButton.setImageDrawable(swapImage);
        }
        // The torch button shows the on or off icon matching the camera's current torch state.
        if (cameraFragment.isFlashOn) {
            Drawable flashImage = getResources().getDrawable(com.ralnevio.common.R.drawable.reg_flash_on);
            ReaderSession.getInstance().customization.getClass();
            ui.setLightButtonImage(flashImage);
        } else {
            ui.setLightButtonImage(UiStyleHelper.getFlashOffIcon(this));
        }
        Drawable frameImage = getFrameDrawable(frameType);
        if (ui.viewsReady) {
            ui.changeFrameButton.setImageDrawable(frameImage);
        }
        Drawable captureImage = getResources().getDrawable(com.ralnevio.common.R.drawable.reg_capture_activity_camera);
        ReaderSession.getInstance().customization.getClass();
        if (ui.viewsReady) {
            ui.captureButton.setImageDrawable(captureImage);
        }
        // All five buttons take the same reg_img_button_size square.
        float dimension = getResources().getDimension(com.ralnevio.common.R.dimen.reg_img_button_size);
        ReaderSession.getInstance().customization.getClass();
        int buttonSize = (int) dimension;
        if (ui.viewsReady) {
            ui.captureButton.getLayoutParams().width = buttonSize;
            ui.captureButton.getLayoutParams().height = buttonSize;
            ui.lightButton.getLayoutParams().width = buttonSize;
            ui.lightButton.getLayoutParams().height = buttonSize;
            ui.swapCameraButton.getLayoutParams().width = buttonSize;
            ui.swapCameraButton.getLayoutParams().height = buttonSize;
            ui.closeButton.getLayoutParams().width = buttonSize;
            ui.closeButton.getLayoutParams().height = buttonSize;
            ui.changeFrameButton.getLayoutParams().width = buttonSize;
            ui.changeFrameButton.getLayoutParams().height = buttonSize;
        }
    }

    /**
     * Turns off all BLE lights and, on group B, switches the built-in flash off and clears its
     * flashing and busy flags before the base class disconnects.
     */
    @Override
    public final void disconnectBle() {
        BLEWrapper wrapper = bleWrapper;
        if (wrapper != null) {
            wrapper.requestTurnOffAll();
        }
        if (app.camera.CameraUtils2.matchesModelGroupB()) {
            if (app.flash.FlashSequence.enabled) {
                app.flash.FlashSequence.enabled = false;
                app.flash.FlashController.send(app.flash.FlashController.Mode.DISABLE.ordinal(), 0, onnotv.f_2.a(27070));
            }
            if (app.flash.FlashSequence.flashing) {
                app.flash.FlashSequence.flashing = false;
                app.flash.FlashSequence.busy = false;
                app.flash.FlashController.send(app.flash.FlashController.Mode.DISABLE.ordinal(), 0, onnotv.f_2.a(27071));
            }
        }
        super.disconnectBle();
    }

    @Override
    public final reader.ReaderListener getBleCallback() {
        return bleListener;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public final void onBackPressed() {
        if (captureState.processingStarted) {
            return;
        }
        // A back press outside processing marks the screen as exiting before the base class
        // handles it, so deliver drops results from then on.
        exiting = true;
        super.onBackPressed();
    }

    /**
     * Builds the screen: resolves the profile, lays out views, works out cameraFacing, picks frame
     * type and capture mode, looks up sensors, creates or reuses the camera fragment, counts
     * cameras, sets size and zoom, builds the gesture detectors, then gathers device details and
     * logs the creation time.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops early when the base class marked the session invalid.
        if (sessionInvalid) {
            return;
        }
        if (G9.ScenarioUtils.isAutoScenario()) {
            savedDocType = ReaderSession.getInstance().processParams.getScenario();
            ReaderSession.getInstance().processParams.scenario = onnotv.f_2.a(27072);
        }
        long creationStart = System.currentTimeMillis();
        profile = app.lookup.LookupRegistry.findByName(ReaderSession.getInstance().processParams.scenario);
        setContentView(R.layout.reg_activity_capture_new);
        overlayLayout = (RelativeLayout) findViewById(R.id.overlayUi);
        cameraLayout = (RelativeLayout) findViewById(R.id.cameraUi);
        cameraPreviewHolder = findViewById(R.id.cameraPreviewHolder);
        overlayLayout.addOnLayoutChangeListener(new CaptureLayoutListener(this));
        int defaultCamera = G9.ScenarioUtils.getDefaultCamera(this, profile);
        int frontCamera;
        // On group B, cameraFacing comes from older Camera API orientations: no back camera at 90
        // gives -1; back cameras at both 90 and 270 give 1, or 2 with a front camera at 90; a back
        // camera at 90 alone gives 1 with a front camera at 90 and 0 without. Other devices get 2
        // on a known model and -1 otherwise.
        if (app.camera.CameraUtils2.matchesModelGroupB()) {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int backRotated270 = 0;
            frontCamera = 0;
            int backRotated90 = 0;
            for (int camIdx = 0; camIdx < numberOfCameras; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                int facing = cameraInfo.facing;
                if (facing == 0 && cameraInfo.orientation == 270) {
                    backRotated270 = 1;
                } else if (facing == 1 && cameraInfo.orientation == 90) {
                    frontCamera = 1;
                } else if (facing == 0 && cameraInfo.orientation == 90) {
                    backRotated90 = 1;
                }
            }
            if (backRotated90 == 0) {
                frontCamera = -1;
            } else if (backRotated270 != 0) {
                if (frontCamera == 0) {
                    frontCamera = 1;
                } else {
                    frontCamera = 2;
                }
            }
        } else if (!app.camera.CameraUtils2.isKnownModel()) {
            frontCamera = -1;
        } else {
            frontCamera = 2;
        }
        cameraFacing = frontCamera;
        frameType = G9.ScenarioUtils.getFrameType(profile, ReaderSession.getInstance().processParams.isMultipage(), defaultCamera, cameraFacing);
        // Profiles without auto capture start in mode 2.
        captureMode = profile.autoCapture ? ReaderSession.getInstance().settings.captureMode : 2;
        SensorManager manager = (SensorManager) getSystemService(onnotv.f_2.a(27073));
        sensorManager = manager;
        if (manager != null) {
            // Sensor types 5, 1 and 10 are TYPE_LIGHT, TYPE_ACCELEROMETER and
            // TYPE_LINEAR_ACCELERATION.
            lightSensor = manager.getDefaultSensor(5);
            accelerometerSensor = sensorManager.getDefaultSensor(1);
            if (ReaderSession.getInstance().settings.motionDetection) {
                linearAccelSensor = sensorManager.getDefaultSensor(10);
            }
        }
        orientationListener = new OrientationEventListener(this) {
            @Override
            public final void onOrientationChanged(int orientation) {
                CaptureActivity3.this.onRotationChanged(orientation);
            }
        };
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        String fragTag = onnotv.f_2.a(27074);
        // A camera fragment already held under the tag, as after recreation, is reused; only a new
        // one gets the default camera argument and the camera settings here.
        if ((cameraFragment = (BaseCameraFragment) fragmentManager.findFragmentByTag(fragTag)) == null) {
            cameraFragment = createCameraFragment();
            Bundle args = new Bundle();
            args.putInt(onnotv.f_2.a(27075), defaultCamera);
            cameraFragment.setArguments(args);
            String.valueOf(defaultCamera);
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.cameraUi, cameraFragment, fragTag);
            transaction.commit();
            updateCameraSettings();
        }
        int cameraApi = G9.ScenarioUtils.getCameraApi(G9.ScenarioUtils.getPreferredWidth(profile), G9.ScenarioUtils.getPreferredHeight(profile));
        String cameraService = onnotv.f_2.a(27076);
        int numCameras;
        // Counting uses the same API test as createCameraFragment; an access error leaves the
        // count at 0.
        if (cameraApi == 2) {
            CameraManager cameraManager = (CameraManager) getApplicationContext().getSystemService(cameraService);
            numCameras = 0;
            try {
                numCameras = cameraManager.getCameraIdList().length;
            } catch (CameraAccessException e) {}
        } else {
            numCameras = Camera.getNumberOfCameras();
        }
        cameraCount = numCameras;
        BaseCameraFragment camera = cameraFragment;
        int width = G9.ScenarioUtils.getPreferredWidth(profile);
        int height = G9.ScenarioUtils.getPreferredHeight(profile);
        if (width > 0) {
            camera.targetWidth = width;
        }
        if (height > 0) {
            camera.targetHeight = height;
        } else {
            camera.getClass();
        }
        BaseCameraFragment zoomCamera = cameraFragment;
        float multiplierParam;
        // Zoom factor 1.3 is used on group B for one scenario with camera 0; otherwise the setting
        // is used, capped at 10 and raised to at least 1, and applied at once when the camera
        // already runs.
        if (app.camera.CameraUtils2.matchesModelGroupB() && ReaderSession.getInstance().processParams.getScenario().equals(onnotv.f_2.a(27077)) && defaultCamera == 0) {
            multiplierParam = 1.3F;
        } else {
            multiplierParam = ReaderSession.getInstance().settings.zoomFactor;
        }
        if (multiplierParam >= 1.0F) {
            zoomCamera.getClass();
            zoomCamera.zoomFactor = Math.min(multiplierParam, 10.0F);
        } else {
            zoomCamera.zoomFactor = 1.0F;
        }
        if (zoomCamera.isStarted) {
            zoomCamera.setZoom(zoomCamera.getZoomIndex());
        }
        cameraFragment.focusPeriod = 3;
        gestureDetector = new GestureDetector(this, tapListener);
        scaleDetector = new ScaleGestureDetector(this, scaleListener);
        long creationEnd = System.currentTimeMillis();
        Context appContext = getApplicationContext();
        if (appContext != null) {
            PackageManager packageManager = appContext.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                String versionCode = String.valueOf(packageInfo.versionCode);
                appContext.getPackageName();
                new StringBuilder().append(versionName).append(onnotv.f_2.a(27078)).append(versionCode)
                        .append(onnotv.f_2.a(27079));
            } catch (PackageManager.NameNotFoundException e) {
                app.camera.Logger2.logException(e);
            }
            CameraManager cameraManager = (CameraManager) appContext.getSystemService(cameraService);
            // Per-camera details are gathered only with the camera permission granted
            // (checkSelfPermission returns 0); failures are logged and do not stop creation.
            if (cameraManager != null && androidx.core.content.ContextCompat.checkSelfPermission(appContext, onnotv.f_2.a(27080)) == 0) {
                try {
                    JSONArray arr = new JSONArray();
                    for (String id : cameraManager.getCameraIdList()) {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                        if (characteristics != null) {
                            // The facing label depends on whether LENS_FACING is 0, which is
                            // CameraMetadata.LENS_FACING_FRONT.
                            String facing = characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == 0
                                    ? onnotv.f_2.a(27081) : onnotv.f_2.a(27082);
                            int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
                                    .intValue();
                            int hwLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                                    .intValue();
                            Size[] resolutions = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                                    .getOutputSizes(SurfaceTexture.class);
                            float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                            SizeF sensorSize;
                            float verticalViewAngle;
                            float focalLength;
                            float horizontalViewAngle;
                            if (focalLengths != null && focalLengths.length > 0
                                    && (sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE))
                                    != null) {
                                float w = sensorSize.getWidth();
                                float h = sensorSize.getHeight();
                                // View angles follow 2 * atan(sensor size / (2 * focal length)): a
                                // 6.4 mm wide sensor with a 4 mm lens gives 2 * atan(0.8), about
                                // 77.3 degrees. Without focal lengths or sensor size all three
                                // values are 0.
                                float horizontalAngle = (float) (Math.atan(w / (focalLengths[0] * 2.0F)) * 2.0);
                                float verticalAngle = (float) (Math.atan(h / (focalLengths[0] * 2.0F)) * 2.0);
                                horizontalViewAngle = (float) Math.toDegrees(horizontalAngle);
                                verticalViewAngle = (float) Math.toDegrees(verticalAngle);
                                focalLength = focalLengths[0];
                            } else {
                                focalLength = 0.0F;
                                horizontalViewAngle = 0.0F;
                                verticalViewAngle = 0.0F;
                            }
                            // A missing sensitivity range gives 0 for both bounds.
                            Range sensitivityRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                            int minSensitivity;
                            int maxSensitivity;
                            if (sensitivityRange != null) {
                                maxSensitivity = (Integer) sensitivityRange.getUpper();
                                minSensitivity = (Integer) sensitivityRange.getLower();
                            } else {
                                minSensitivity = 0;
                                maxSensitivity = 0;
                            }
                            app.camera.CameraInfoJson.add(arr, id, facing, sensorOrientation, hwLevel, resolutions, focalLength, horizontalViewAngle,
                                    verticalViewAngle, minSensitivity, maxSensitivity);
                        }
                    }
                } catch (Exception e) {
                    app.camera.Logger2.logException(e);
                }
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            String key = onnotv.f_2.a(27083);
            // A random UUID is stored under a fixed key once; later launches keep the first one.
            if (prefs.getString(key, null) == null) {
                String generatedId = UUID.randomUUID().toString();
                prefs.edit().putString(key, generatedId).apply();
            }
            Settings.System.getInt(appContext.getContentResolver(), onnotv.f_2.a(27084), -1);
            ((BatteryManager) appContext.getSystemService(onnotv.f_2.a(27085))).getIntProperty(4);
            LocationManager locationManager = (LocationManager) appContext.getSystemService(onnotv.f_2.a(27086));
            String bestProvider = locationManager.getBestProvider(new Criteria(), false);
            if (bestProvider != null && (androidx.core.content.ContextCompat.checkSelfPermission(appContext, onnotv.f_2.a(27087)) == 0
                    || androidx.core.content.ContextCompat.checkSelfPermission(appContext, onnotv.f_2.a(27088)) == 0)) {
                locationManager.getLastKnownLocation(bestProvider);
            }
        }
        ReaderSession.getInstance().processParams.getClass();
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(onnotv.f_2.a(27089));
        ((logging.AppLogger) ReaderSession.getInstance().logger)
                .info(new StringBuilder(onnotv.f_2.a(27090)).append(creationEnd - creationStart).toString());
    }

    /**
     * Tears down: marks the screen destroyed so deliver drops late results, disconnects BLE and
     * the built-in flash, releases face detection unless it is already disabled, removes every
     * pending handler task and shuts down the scheduler.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The UI fragment's onDestroy is called directly only while capture was active.
        if (active) {
            Fragment fragment = uiFragment;
            if (fragment != null) {
                fragment.onDestroy();
            }
        }
        active = false;
        destroyed = true;
        disconnectBle();
        FaceDetectionHelper faceDetector = this.faceDetector;
        if (faceDetector != null) {
            if (!faceDetector.mDetectionDisabled) {
                faceDetector.mDetectionDisabled = true;
                FaceDetector detector = faceDetector.mDetector;
                if (detector != null) {
                    detector.release();
                }
            }
            faceDetector.mDetector = null;
            this.faceDetector = null;
        }
        handler.removeCallbacksAndMessages(null);
        gestureDetector = null;
        scaleDetector = null;
        orientationListener = null;
        ExecutorService service = scheduler;
        if (service != null) {
            service.shutdown();
            scheduler = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        OrientationEventListener orientationListener = this.orientationListener;
        if (orientationListener != null) {
            orientationListener.disable();
        }
        Sensor linearAccelSensor = this.linearAccelSensor;
        if (linearAccelSensor != null) {
            sensorManager.unregisterListener(this, linearAccelSensor);
        }
        Sensor lightSensor = this.lightSensor;
        if (lightSensor != null) {
            sensorManager.unregisterListener(this, lightSensor);
        }
        // setCaptureReady(false) drops the pending frame and keeps frames from being processed
        // while paused.
        setCaptureReady(false);
        DocumentUiFragment ui = uiFragment;
        if (ui != null) {
            ui.setProcessing(false);
        }
        BaseCameraFragment camera = cameraFragment;
        if (camera != null) {
            camera.setFlashEnabled(false);
        }
        FaceDetectionHelper faceDetector = this.faceDetector;
        if (faceDetector != null) {
            faceDetector.mDetectionDisabled = true;
            FaceDetector detector = faceDetector.mDetector;
            if (detector != null) {
                detector.release();
            }
        }
    }

    /**
     * Chooses an orientation from the global setting and the profile, applies it to rotationMode
     * and recordingOrientation, and re-enables frame processing unless the BLE dialog is showing.
     */
    @Override
    public final void onResume() {
        super.onResume();
        View holder = cameraPreviewHolder;
        ReaderSession.getInstance().customization.getClass();
        holder.setBackgroundColor(-16777216);
        Ha.ScreenProfile profile = this.profile;
        int orientation;
        // Orientation 1 wins when either source is 1, or for one named profile with BLE enabled.
        // Otherwise 4, 3 and 2 are checked in that order on either source, and 0 is the default.
        if (G9.ScenarioUtils.getOrientationSetting() != 1 && profile.orientation != 1
                && (!profile.name.equals(onnotv.f_2.a(27091)) || !G9.ScenarioUtils.isBleEnabled())) {
            if (G9.ScenarioUtils.getOrientationSetting() != 4) {
                int profileRotation = profile.orientation;
                if (profileRotation != 4) {
                    if (G9.ScenarioUtils.getOrientationSetting() != 3 && profileRotation != 3) {
                        if (G9.ScenarioUtils.getOrientationSetting() != 2 && profileRotation != 2) {
                            orientation = 0;
                        } else {
                            orientation = 2;
                        }
                    } else {
                        orientation = 3;
                    }
                } else {
                    orientation = 4;
                }
            } else {
                orientation = 4;
            }
        } else {
            orientation = 1;
        }
        // Fixed orientations map to modes: 1 gives 0, 3 gives 1, 4 gives 2. Orientations 0 and 2
        // follow the device when an accelerometer exists, the listener can detect orientation and
        // a Settings.System value equals 1; one accelerometer reading then picks the mode. Failing
        // that, both end in mode 0.
        rotationSetup: {
            if (orientation != 1) {
                if (orientation != 3) {
                    if (orientation != 4) {
                        if (orientation == 2) {
                            rotationMode = 2;
                            recordingOrientation = 2;
                            forceRotate = true;
                        }
                        if (accelerometerSensor != null && orientationListener.canDetectOrientation()
                                && Settings.System.getInt(getContentResolver(), onnotv.f_2.a(27092), 0) == 1) {
                            orientationListener.enable();
                            sensorManager.registerListener(this, accelerometerSensor, 2);
                            break rotationSetup;
                        }
                        rotationMode = 0;
                        recordingOrientation = 0;
                    } else {
                        rotationMode = 2;
                        recordingOrientation = 2;
                    }
                } else {
                    rotationMode = 1;
                    recordingOrientation = 1;
                }
            } else {
                rotationMode = 0;
                recordingOrientation = 0;
            }
            // On the fixed paths active is cleared and CaptureRunnable code 1 is posted to the
            // overlay's message queue.
            active = false;
            overlayLayout.post(new CaptureRunnable(this, 1));
        }
        Fragment dialog = bleDialog;
        if (dialog == null || !dialog.isVisible()) {
            setCaptureReady(true);
        }
    }

    /**
     * Linear acceleration drives the shake flag, and a single accelerometer reading picks the
     * starting orientation.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        int delta = 0;
        if (type != 1) {
            if (type == 10) {
                float[] values = event.values;
                float sensorX = values[0];
                float sensorY = values[1];
                float sensorZ = values[2];
                long timestamp = System.currentTimeMillis();
                long dt = timestamp - lastSensorTime;
                // Shake test on samples more than 30 ms apart: the change in the sum of the three
                // components, divided by the gap in ms and times 10000, must exceed 150. A change
                // of 1.0 over 40 ms gives 250 and counts as shaking; 0.5 gives 125 and does not.
                // Closer samples clear the flag without updating stored values.
                if (dt > 30L) {
                    lastSensorTime = timestamp;
                    if (Math.abs(sensorX + sensorY + sensorZ - accelLastX - accelLastY - accelLastZ) / dt * 10000.0F > 150.0F) {
                        synchronized (LOCK) {
                            shaking = true;
                        }
                        ReaderSession session = ReaderSession.getInstance();
                        int strKeepDeviceStill = R.string.strKeepDeviceStill;
                        session.getClass();
                        // The keep-still text stays for one second.
                        showStatus(1000, Fa.StringResolver.getLabel(this, null, strKeepDeviceStill), false);
                    } else {
                        synchronized (LOCK) {
                            shaking = false;
                        }
                    }
                    accelLastX = sensorX;
                    accelLastY = sensorY;
                    accelLastZ = sensorZ;
                } else {
                    synchronized (LOCK) {
                        shaking = false;
                    }
                }
            }
        } else {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            // When x is below -5 or above 5 while y stays within 5 of zero, the reading becomes 90
            // or -90, which onRotationChanged maps to modes 1 and 2. The accelerometer is
            // unregistered after its first reading whatever the value.
            if (x < -5.0F && y < 5.0F && y > -5.0F) {
                delta = 90;
            } else if (x > 5.0F && y < 5.0F && y > -5.0F) {
                delta = -90;
            }
            if (delta != 0) {
                onRotationChanged(delta);
            }
            sensorManager.unregisterListener(this, accelerometerSensor);
        }
    }

    /**
     * True when G9.ScenarioUtils.isBleEnabled holds and the profile requires BLE.
     */
    @Override
    public final boolean needsBleService() {
        return G9.ScenarioUtils.isBleEnabled() && profile.bleRequired;
    }

    /**
     * Blocks frame processing, clicks the light button only when the torch state differs and views
     * are ready, then posts CaptureStartTask code 0 after 700 ms when turning on or 300 ms when
     * turning off.
     */
    public final void setLightState(boolean on) {
        ((logging.AppLogger) ReaderSession.getInstance().logger).info(new StringBuilder(onnotv.f_2.a(27093)).append(on).toString());
        setCaptureReady(false);
        int delay = on ? 700 : 300;
        if (on && !cameraFragment.isFlashOn) {
            DocumentUiFragment ui = uiFragment;
            if (ui.viewsReady) {
                ui.lightButton.callOnClick();
            }
        } else if (!on && cameraFragment.isFlashOn) {
            DocumentUiFragment ui = uiFragment;
            if (ui.viewsReady) {
                ui.lightButton.callOnClick();
            }
        }
        handler.postDelayed(new CaptureStartTask(this, 0), delay);
    }

    /**
     * Puts the scanner at rest once the frames it needs are taken: the sensors and the video
     * recording stop. Pages already taken are still processed.
     */
    public final void updateScannerState() {
        stopSensors();
        app.recorder.MediaCodecRecorder recorder = frameRecorder;
        if (recorder != null) {
            recorder.stop();
        }
    }

    /**
     * Stops the orientation listener and the light and motion sensors.
     */
    public final void stopSensors() {
        OrientationEventListener orientationListener = this.orientationListener;
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (linearAccelSensor != null) {
            sensorManager.unregisterListener(this, linearAccelSensor);
        }
        if (lightSensor != null) {
            sensorManager.unregisterListener(this, lightSensor);
        }
    }

    /**
     * Locks the UI for a capture: controls and frame hidden, close button disabled and dimmed to
     * alpha 180 of 255, frame cleared, and orientation updates and sensors stopped.
     */
    public final void disableControls() {
        uiFragment.setControlsEnabled(false);
        uiFragment.setFrameVisible(false);
        DocumentUiFragment ui = uiFragment;
        if (ui.viewsReady) {
            ui.closeButton.setEnabled(false);
            ui.closeButton.setImageAlpha(180);
        }
        uiFragment.clearFrame();
        OrientationEventListener orientationListener = this.orientationListener;
        if (orientationListener != null) {
            orientationListener.disable();
        }
        Sensor linearAccelSensor = this.linearAccelSensor;
        if (linearAccelSensor != null) {
            sensorManager.unregisterListener(this, linearAccelSensor);
        }
        Sensor lightSensor = this.lightSensor;
        if (lightSensor != null) {
            sensorManager.unregisterListener(this, lightSensor);
        }
    }

    /**
     * Puts the screen into capture: starts recording, sets active, clears flipping, applies the
     * theme, shows the first status, sizes and draws the frame, schedules auto capture, sets
     * button visibility and the BLE indicator, and lastly lets flipCard run when handleResult
     * armed it.
     */
    @Override
    public final void startCapture() {
        if (this.profile == null) {
            return;
        }
        if (uiFragment == null) {
            return;
        }
        startRecording();
        DocumentUiFragment ui = uiFragment;
        active = true;
        flipping = false;
        applyTheme();
        ReaderSession.getInstance().processParams.getClass();
        statusSetup: {
            // No first status while G9.ScenarioUtils.isFrontCamera holds. Modes 1 and 2 ask to
            // place the document; other modes show the looking text, except while a needed BLE
            // device is not connected.
            if (!G9.ScenarioUtils.isFrontCamera(cameraFragment.cameraFacing, cameraFacing)) {
                int mode = captureMode;
                if (mode != 1 && mode != 2) {
                    if (needsBleService()) {
                        BLEWrapper wrapper = bleWrapper;
                        if (wrapper == null || !wrapper.isConnected()) {
                            break statusSetup;
                        }
                    }
                    ReaderSession session = ReaderSession.getInstance();
                    int strLookingDocument = R.string.strLookingDocument;
                    session.getClass();
                    showStatus(0, Fa.StringResolver.getLabel(this, null, strLookingDocument), true);
                } else {
                    ReaderSession session = ReaderSession.getInstance();
                    int strPlaceDocumentInFrame = R.string.strPlaceDocumentInFrame;
                    session.getClass();
                    showStatus(0, Fa.StringResolver.getLabel(this, null, strPlaceDocumentInFrame), true);
                }
            }
        }
        ui.profile = this.profile;
        ReaderSession.getInstance().processParams.getClass();
        ui.completed = false;
        if (previewReady) {
            BaseCameraFragment camera = cameraFragment;
            int rotation = camera.sensorOrientation;
            View previewView = camera.previewView;
            int height;
            if (previewView == null) {
                height = 0;
            } else {
                height = camera.getPreviewHeight();
            }
            int width;
            if (previewView == null) {
                width = 0;
            } else {
                width = camera.getPreviewWidth();
            }
            // Preview width and height reach the UI swapped when the sensor orientation equals the
            // degrees for mode 0, and unchanged otherwise.
            if (rotation != Dd.Rotation.toDegrees(0)) {
                ui.previewWidth = width;
                ui.previewHeight = height;
            } else {
                ui.previewWidth = height;
                ui.previewHeight = width;
            }
            ui.mirrored = cameraFragment.isFrontCamera;
            String frameType = this.frameType;
            ReaderSession.getInstance().customization.getClass();
            ui.drawFrame(-1, frameType);
            ReaderSession.getInstance().customization.getClass();
        }
        if (flashOverlayShown && ui.viewsReady) {
            ui.flashIndicator.getBackground().setColorFilter(ui.tintColor, PorterDuff.Mode.SRC);
            ui.flashIndicator.setVisibility(View.VISIBLE);
        }
        boolean autoStart = this.profile.autoCapture;
        int mode = ReaderSession.getInstance().settings.captureMode;
        long delay = 0L;
        // Start delay: startDelay when it lies in 0 to 59 seconds, else 10; 0 when captureMode is
        // 1 or 2 or the profile lacks auto capture.
        if (mode != 2 && ReaderSession.getInstance().settings.captureMode != 1 && autoStart) {
            long startDelay = ReaderSession.getInstance().settings.startDelay;
            delay = startDelay < 0L || startDelay >= 60L ? 10L : startDelay;
        }
        scheduleAutoCapture(delay);
        Ha.ScreenProfile profile = this.profile;
        int numCameras = cameraCount;
        BaseCameraFragment camera = cameraFragment;
        boolean multipleCameras;
        swapCheck: {
            // For one named profile the swap button is hidden when exactly one camera is not
            // FRONT, for example 2 cameras with 1 FRONT. Otherwise it needs more than one camera
            // and the showSwapCamera setting.
            if (profile.name.equals(onnotv.f_2.a(27094))) {
                int frontCameras = 0;
                for (int j = 0; j < numCameras; j++) {
                    if (camera.createOverlay(this, j) == overlay.CameraFacing.FRONT) {
                        frontCameras++;
                    }
                }
                if (numCameras - frontCameras == 1) {
                    multipleCameras = false;
                    break swapCheck;
                }
            }
            if (numCameras > 1) {
                multipleCameras = ReaderSession.getInstance().settings.showSwapCamera;
            } else {
                multipleCameras = false;
            }
        }
        boolean ready = ui.viewsReady;
        int invisible = 4;
        if (ready) {
            ui.swapCameraButton.setVisibility(multipleCameras ? 0 : 4);
        }
        // The torch button shows only when the camera supports flash and showTorchButton is on;
        // the change-frame button is hidden for one frame type.
        int lightEnabled = cameraFragment.supportsFlash() && ReaderSession.getInstance().settings.showTorchButton ? 1 : 0;
        if (ui.viewsReady) {
            ui.lightButton.setVisibility(lightEnabled != 0 ? 0 : 4);
        }
        boolean closeVisible = ReaderSession.getInstance().settings.showCloseButton;
        if (ui.viewsReady) {
            ui.closeButton.setVisibility(closeVisible ? 0 : 4);
        }
        int changeFrameVisible = ReaderSession.getInstance().settings.showChangeFrameButton && !this.frameType.equals(onnotv.f_2.a(27095)) ? 1 : 0;
        if (ui.viewsReady) {
            ui.changeFrameButton.setVisibility(changeFrameVisible != 0 ? 0 : 4);
        }
        boolean isCaptureButtonVisible = this.captureButtonVisible;
        if (ui.viewsReady) {
            ui.captureButton.setVisibility(isCaptureButtonVisible ? 0 : invisible);
        }
        // The BLE indicator shows for BLE profiles outside group B; a connected wrapper shows as
        // connected, with a battery icon on devices that are not a known model when
        // G9.ScenarioUtils.hasBattery holds.
        if (needsBleService()) {
            if (!app.camera.CameraUtils2.matchesModelGroupB()) {
                ui.setBleIndicatorVisible(true);
            }
            BLEWrapper wrapper = bleWrapper;
            if (wrapper != null && wrapper.isConnected()) {
                ui.setBleConnected(true);
                if (!app.camera.CameraUtils2.isKnownModel() && G9.ScenarioUtils.hasBattery(bleWrapper)) {
                    int batteryValue = bleWrapper.getBatteryValue();
                    BleScanActivity.setSignalIcon(ui.batteryView, batteryValue);
                }
            } else {
                ui.setBleConnected(false);
            }
        } else {
            ui.setBleIndicatorVisible(false);
        }
        flipCard();
    }

    /**
     * Wraps a frame's bytes with its parameters. Camera2 data is decoded to learn the bitmap size
     * and uses format 254; older API frames use the preview size and format 17. A non-zero
     * processFlags overrides createConfig's choice. Returns null when inactive, when the camera or
     * UI is missing, the view is gone, or decoding fails.
     */
    public final FramePage createPage(int processFlags, int lightPhase, byte[] data) {
        if (!active) {
            return null;
        }
        BaseCameraFragment camera = cameraFragment;
        if (camera != null && uiFragment != null) {
            if (camera.getView() == null) {
                return null;
            }
            payload.FrameParams config;
            if (camera.isCamera2()) {
                Bitmap bitmap = app.camera.CameraUtils2.decodeSampledBitmap(camera.getPictureWidth(), camera.getPictureHeight(), data);
                if (bitmap == null) {
                    return null;
                }
                config = createConfig(bitmap.getWidth(), bitmap.getHeight(), 254);
            } else {
                config = createConfig(camera.getPreviewWidth(), camera.getPreviewHeight(), 17);
            }
            if (processFlags != 0) {
                config.processFlags = processFlags;
            }
            config.cameraApi = camera.isCamera2() ? 1 : 0;
            config.deviceReady = isDeviceReady();
            config.outputFormat = 17;
            updateCropRect(config);
            // The orientation index is the difference between mode degrees and sensor orientation
            // in whole quarter turns, made positive, with 4 read as 0: mode degrees 0 with sensor
            // 90 gives -1, stored as 1.
            int index = (Dd.Rotation.toDegrees(rotationMode) - camera.sensorOrientation) / 90;
            if (index < 0) {
                index *= -1;
            }
            int orientation = index == 4 ? 0 : index;
            FramePage page = new FramePage();
            // The bytes are copied so the page keeps its content even if the caller's buffer
            // changes later.
            page.data = ByteBuffer.wrap(Arrays.copyOf(data, data.length));
            page.params = config;
            page.index = 0;
            page.lightPhase = lightPhase;
            page.orientation = orientation;
            return page;
        }
        return null;
    }
}
