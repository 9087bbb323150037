/*
 * Runs a face capture and a liveness check over one camera preview stream. Frames go to the face
 * tracker while captureActive is set, otherwise to the liveness controller while livenessActive is
 * set. Tracked faces are analysed on the analyzer's executor against quality ranges built from the
 * arguments, and the results drive a capture state machine through centering, position, proximity
 * and light steps. Step progress goes out through captureState, and a finished capture goes out
 * through events as FACE_CAPTURE_SUCCESS, after which the tracker is closed. cameraLock guards the
 * tracker and capture flag; livenessLock guards the liveness controller and its flag.
 */
package app.facecapture;

import facecapture.quality.CenteredInstruction;
import facecapture.quality.Instruction;
import facecapture.quality.LightInstruction;
import facecapture.quality.PositionInstruction;
import facecapture.quality.ProximityInstruction;

import app.capture.CaptureStateMachine;
import app.face.convert.PhotoConverter;
import app.quality.AnalysisResult;
import app.image.BgrImage;
import app.liveness.LivenessController;
import app.liveness.settings.LivenessSettings;
import app.passport.CaptureResult2;
import app.passport.CapturedStep;
import app.passport.FaceAnalyzer;
import app.passport.FaceSnapshot;
import app.passport.FaceTracker;
import app.passport.PassportSubmitter;
import app.strings.NativeCore;
import camera2.PreviewTransform;

import android.app.Application;
import android.hardware.Camera;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.dto.LivenessCheck2Arguments;
import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.dto.Event2;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;
import com.bribetra.android.dot.face.facecapture.steps.CaptureStepId;
import com.bribetra.android.dot.face.facemodel.DetectedFace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class LivenessCheck2ViewModel extends AndroidViewModel {

    /**
     * Index of the face taken from each tracked list and the starting value of completedCount;
     * plus one, it marks a finished capture.
     */
    public static final int DEFAULT_INDEX = 0;

    private static final String TAG = NativeCore.decode(1669985196).concat(LivenessCheck2ViewModel.class.getSimpleName());

    public final LivenessCheck2Arguments arguments;
    public final com.bribetra.android.dot.face.utils.BufferedLiveData<Event2> events;
    public final MutableLiveData<CaptureResult2> captureState;
    public final CameraController.CameraCallback cameraCallback;
    public final Camera.PreviewCallback previewCallback;
    public final FaceTracker.TrackingListener frameCallback;
    public final FaceAnalyzer frameProcessor;
    public final CaptureStateMachine stateMachine;
    public final LivenessSettings settings;
    public final LivenessCheck2Callback livenessListener;

    /**
     * Guards captureActive and frameListener together, so a frame is never submitted to a tracker
     * that resetCapture is closing.
     */
    public final Object cameraLock = new Object();
    /**
     * Guards livenessActive and livenessController; shared with LivenessCheck2Callback.onFaceLost.
     */
    public final Object livenessLock = new Object();

    public FaceTracker frameListener;
    public LivenessController livenessController;
    /**
     * Starts at 0 and is set to 1 when a capture is submitted; the shown code never sets it back.
     */
    public final AtomicInteger completedCount;
    public final AtomicBoolean captureActive;
    public final AtomicBoolean livenessActive;

    /**
     * Not assigned in this class; the preview callback reads both for every frame it wraps into a
     * Photo.
     */
    public PreviewTransform previewSpec;
    public int previewRotation;

    public LivenessCheck2ViewModel(Application application, LivenessCheck2Arguments arguments) {
        super(application);
        this.arguments = arguments;
        this.events = new com.bribetra.android.dot.face.utils.BufferedLiveData<>();
        this.captureState = new MutableLiveData<>();

        this.cameraCallback = new CameraController.CameraCallback() {

            @Override
            public void onOpenSuccess(Camera.Size frameSize) {
                // Unlike the other camera events, this one carries the opened frame size.
                events.postValue(new Event2(Event2.EventType.CAMERA_OPEN_SUCCESS, frameSize));
            }

            @Override
            public void onOpenFail() {
                events.postValue(new Event2(Event2.EventType.CAMERA_OPEN_FAIL));
            }

            @Override
            public void onReleaseSuccess() {
                events.postValue(new Event2(Event2.EventType.CAMERA_RELEASE_SUCCESS));
            }

            @Override
            public void onReleaseFail() {
                events.postValue(new Event2(Event2.EventType.CAMERA_RELEASE_FAIL));
            }

        };
        this.previewCallback = new Camera.PreviewCallback() {

            private int frameCounter = 0;

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // skip the first 10 preview frames
                if (frameCounter < 10) {
                    // The counter stops at 10, so from the eleventh frame on every frame is
                    // processed and the counter never grows further.
                    frameCounter++;
                    return;
                }
                Photo photo = new Photo(data, previewSpec, previewRotation, CameraController.getInstance().getPreviewFormat());
                // capture feeds the face tracker
                synchronized (cameraLock) {
                    if (captureActive.get()) {
                        FaceTracker fl = frameListener;
                        if (fl != null) {
                            fl.submitFrame(photo);
                        }
                        // Returning here gives capture priority: while captureActive is set, no
                        // frame reaches the liveness controller, even when no tracker is attached.
                        return;
                    }
                }
                // liveness feeds the segment controller
                synchronized (livenessLock) {
                    // Frames are dropped when neither flag is set.
                    if (livenessActive.get()) {
                        LivenessController controller = livenessController;
                        if (controller != null) {
                            controller.submitPhoto(photo);
                        }
                    }
                }
            }

        };
        this.frameCallback = new FaceTracker.TrackingListener() {

            @Override
            public void onFaces(ArrayList facesInfo) {
                // Only the first face is analysed; an empty list makes get throw
                // IndexOutOfBoundsException.
                FaceSnapshot face = (FaceSnapshot) facesInfo.get(DEFAULT_INDEX);
                FaceAnalyzer analyzer = frameProcessor;
                FaceAnalyzer.AnalysisTask task = new FaceAnalyzer.AnalysisTask(face, analyzer.qualityConfigs, analyzer.listener);
                // Analysis runs on the analyzer's executor, off the camera thread, and its outcome
                // returns through analysisCallback.
                analyzer.executor.submit(task);
            }

            @Override
            public void onPhoto(Photo photo) {
                // A photo reported by the tracker resets the state machine's step progress unless
                // it is already IDLE.
                if (stateMachine.state != CaptureStateMachine.State.IDLE) {
                    stateMachine.reset();
                }
            }

        };
        FaceAnalyzer.AnalysisCallback analysisCallback = new FaceAnalyzer.AnalysisCallback() {

            @Override
            public void onResult(AnalysisResult result) {
                // Results arriving while the state machine is IDLE are dropped, and so are empty
                // analyses (onEmpty does nothing).
                if (stateMachine.state != CaptureStateMachine.State.IDLE) {
                    stateMachine.submit(new PassportSubmitter(result.snapshot, result));
                }
            }

            @Override
            public void onEmpty() {
            }

        };
        // Each attribute gets the same range twice. Face confidence must lie in 600 to 10000,
        // light between the light threshold and 1, and position and proximity between 0 and their
        // tolerances; with a position tolerance of 0.1, position values from 0 to 0.1 comply.
        Set<QualityAttributeConfiguration> qualityAttributeConfigurations = new HashSet<>(Arrays.asList(
                new QualityAttributeConfiguration(QualityAttributeId.FACE_CONFIDENCE, ComplianceRange.of(600D, 10000D), ComplianceRange.of(600D, 10000D)),
                new QualityAttributeConfiguration(QualityAttributeId.LIGHT, ComplianceRange.of(arguments.getLightScoreThreshold(), 1D), ComplianceRange.of(arguments.getLightScoreThreshold(), 1D)),
                new QualityAttributeConfiguration(QualityAttributeId.POSITION, ComplianceRange.of(0D, arguments.getPositionTolerance()), ComplianceRange.of(0D, arguments.getPositionTolerance())),
                new QualityAttributeConfiguration(QualityAttributeId.PROXIMITY, ComplianceRange.of(0D, arguments.getProximityTolerance()), ComplianceRange.of(0D, arguments.getProximityTolerance()))
        ));
        this.frameProcessor = new FaceAnalyzer(qualityAttributeConfigurations, analysisCallback);
        CaptureStateMachine.Listener listener = new CaptureStateMachine.Listener() {

            @Override
            public void onStepCaptured(Instruction instruction, AnalysisResult result) {

                // Nothing is posted for a null instruction, but a step without an analysis result
                // is still reported, with a null photo.
                if (instruction != null) {
                    CaptureStepId stepId = CaptureStepId.fromCaptureStep(instruction);
                    // While CAPTURING, the generic capture string replaces the step's own text;
                    // for example, a light step reached during CAPTURING still shows the capture
                    // string. The chosen string resource id is stored in the score field.
                    int instructionText = stateMachine.state != CaptureStateMachine.State.CAPTURING ? instruction.getInstructionText() : R.string.dot_face_capture_instruction_step_capture;
                    Photo photo = result != null ? result.snapshot.photo : null;
                    CaptureResult2 captureResult = new CaptureResult2();
                    captureResult.result = new CapturedStep(stepId, photo);
                    captureResult.score = instructionText;
                    captureState.postValue(captureResult);
                }
            }

            @Override
            public void onPassportSubmitted(PassportSubmitter service) {
                // Closing the tracker first means no further frames reach capture; from then on,
                // frames fall through to the liveness branch once livenessActive is set.
                resetCapture();
                completedCount.set(DEFAULT_INDEX + 1);
                // The service field is cast to FaceSnapshot, so a submitter built around any other
                // object throws ClassCastException here.
                BgrImage bitmap = PhotoConverter.toBitmap(((FaceSnapshot) service.service).photo);
                DetectedFace payload = new DetectedFace(bitmap, ((FaceSnapshot) service.service).face);
                events.postValue(new Event2(Event2.EventType.FACE_CAPTURE_SUCCESS, payload));
            }

        };
        final List<Instruction> faceCaptureInstructions = new ArrayList<>();
        faceCaptureInstructions.add(new CenteredInstruction());
        // The position and proximity lookups fail fast with IllegalStateException if their
        // configuration is missing from the set; the light step's two lookups are passed on
        // unchecked.
        QualityAttributeConfiguration positionConfiguration = QualityAttributeConfiguration.getQualityAttributeById(qualityAttributeConfigurations, QualityAttributeId.POSITION);
        if (positionConfiguration == null) {
            throw new IllegalStateException(NativeCore.decode(406164426));
        }
        faceCaptureInstructions.add(new PositionInstruction(positionConfiguration));
        QualityAttributeConfiguration proximityConfiguration = QualityAttributeConfiguration.getQualityAttributeById(qualityAttributeConfigurations, QualityAttributeId.PROXIMITY);
        if (proximityConfiguration == null) {
            throw new IllegalStateException(NativeCore.decode(1041846849));
        }
        faceCaptureInstructions.add(new ProximityInstruction(proximityConfiguration));
        faceCaptureInstructions.add(new LightInstruction(
                QualityAttributeConfiguration.getQualityAttributeById(qualityAttributeConfigurations, QualityAttributeId.LIGHT),
                QualityAttributeConfiguration.getQualityAttributeById(qualityAttributeConfigurations, QualityAttributeId.FACE_CONFIDENCE),
                null, null, null, null, null
        ));
        // Started in the constructor, before the preview callback can deliver any frame.
        this.stateMachine = new CaptureStateMachine(listener, faceCaptureInstructions, 1000L);
        stateMachine.start();

        // Liveness settings are copied from the arguments once; LivenessCheck2Callback.onFaceLost
        // reuses this same object to restart the segments.
        this.settings = new LivenessSettings();
        settings.segmentList = arguments.getSegmentList();
        settings.minFaceSizeRatio = arguments.getMinFaceSizeRatio();
        settings.maxFaceSizeRatio = arguments.getMaxFaceSizeRatio();
        settings.minValidSegmentCount = arguments.getMinValidSegmentCount();
        settings.proximityTolerance = arguments.getProximityTolerance();
        this.livenessListener = new LivenessCheck2Callback(this);

        // Both flags start false, so frames are ignored until a caller sets one of them.
        this.completedCount = new AtomicInteger(DEFAULT_INDEX);
        this.captureActive = new AtomicBoolean();
        this.livenessActive = new AtomicBoolean();
    }

    @Override
    public final void onCleared() {
        FaceAnalyzer analyzer = frameProcessor;
        analyzer.executor.shutdown();
        analyzer.listener = null;
        stateMachine.listener = null;
    }

    /**
     * Runs under cameraLock so no frame is submitted mid-close; a repeated call finds
     * frameListener null and only clears the flag again.
     */
    public final void resetCapture() {
        synchronized (cameraLock) {
            captureActive.set(false);
            FaceTracker fl = frameListener;
            if (fl != null) {
                fl.close();
                frameListener = null;
            }
        }
    }

}
