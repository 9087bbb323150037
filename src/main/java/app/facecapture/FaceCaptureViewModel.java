/*
 * Drives a guided face capture from preview frames to a final DetectedFace. Frames pass a 10-frame
 * warm-up and the running flag, then go to the tracker under lock. The first tracked face is
 * analysed asynchronously on the quality processor's executor. While the state machine is not
 * IDLE, each analysis result is fed to it and turned into a UI state. The state machine walks an
 * ordered list of instructions built in the constructor from the quality configuration. It reports
 * captured steps through captureStep, and the final submission through detectedFace followed by
 * captureDoneEvent. releaseCamera and onCleared tear down the camera side and the analysis side
 * respectively.
 */
package app.facecapture;

import app.quality.AnalysisResult;
import app.capture.CaptureStateMachine;
import app.image.BgrImage;

import app.face.convert.PhotoConverter;
import app.passport.CapturedStep;
import app.passport.FaceAnalyzer;
import app.passport.FaceRecord;
import app.passport.FaceSnapshot;
import app.passport.FaceTracker;
import app.passport.PassportSubmitter;
import app.strings.ActionHolder;

import camera2.PreviewTransform;

import facecapture.quality.BackgroundUniformityInstruction;
import facecapture.quality.CenteredInstruction;
import facecapture.quality.EyeStatusInstruction;
import facecapture.quality.GlassStatusInstruction;
import facecapture.quality.Instruction;
import facecapture.quality.LightInstruction;
import facecapture.quality.MouthStatusInstruction;
import facecapture.quality.PitchAngleInstruction;
import facecapture.quality.PositionInstruction;
import facecapture.quality.ProximityInstruction;
import facecapture.quality.YawAngleInstruction;

import android.app.Application;
import android.hardware.Camera;

import androidx.lifecycle.MutableLiveData;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.dto.FaceCaptureArguments;
import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;
import com.bribetra.android.dot.face.facecapture.steps.CaptureStepId;
import com.bribetra.android.dot.face.facemodel.DetectedFace;
import com.bribetra.iface.Face;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FaceCaptureViewModel extends androidx.lifecycle.AndroidViewModel {

    public static final int logLevel;

    static {
        logLevel = 0;
        String simpleName = FaceCaptureViewModel.class.getSimpleName();
        ActionHolder.decode(1139636691).concat(simpleName);
    }

    public final FaceCaptureArguments captureArguments;

    /**
     * Buffered stream of camera open/release outcomes posted by cameraCallback.
     */
    public final com.bribetra.android.dot.face.utils.BufferedLiveData cameraEvents = new com.bribetra.android.dot.face.utils.BufferedLiveData<>();

    /**
     * Latest on-screen guidance, rebuilt by buildUiState after each analysis result or
     * cancellation.
     */
    public final MutableLiveData<FaceRecord> uiState = new MutableLiveData<>();
    public final MutableLiveData<CapturedStep> captureStep = new MutableLiveData<>();

    /**
     * Fires once the final face has been stored in detectedFace; it carries no payload.
     */
    public final com.bribetra.android.dot.face.utils.SingleEventLiveData<Void> captureDoneEvent = new com.bribetra.android.dot.face.utils.SingleEventLiveData<>();


    public int previewRotation;
    /**
     * Counts dropped warm-up frames up to 10 and is not reset here.
     */
    public int previewFrameSkipCount = 0;
    public PreviewTransform previewResolution;
    /**
     * Set in onPassportSubmitted before captureDoneEvent is posted, so observers of that event can
     * read it.
     */
    public DetectedFace detectedFace;

    /**
     * Shared between onPreviewFrame and releaseCamera so a frame is never submitted to a processor
     * that is being closed.
     */
    public final Object lock = new Object();
    public FaceTracker photoProcessor;


    public final CameraController.CameraCallback cameraCallback = new CameraController.CameraCallback() {
        @Override
        public void onOpenSuccess(Camera.Size previewSize) {
            cameraEvents.postValue(new com.bribetra.android.dot.face.dto.Event2(com.bribetra.android.dot.face.dto.Event2.EventType.CAMERA_OPEN_SUCCESS, previewSize));
        }

        @Override
        public void onOpenFail() {
            cameraEvents.postValue(new com.bribetra.android.dot.face.dto.Event2(com.bribetra.android.dot.face.dto.Event2.EventType.CAMERA_OPEN_FAIL));
        }

        @Override
        public void onReleaseSuccess() {
            cameraEvents.postValue(new com.bribetra.android.dot.face.dto.Event2(com.bribetra.android.dot.face.dto.Event2.EventType.CAMERA_RELEASE_SUCCESS));
        }

        @Override
        public void onReleaseFail() {
            cameraEvents.postValue(new com.bribetra.android.dot.face.dto.Event2(com.bribetra.android.dot.face.dto.Event2.EventType.CAMERA_RELEASE_FAIL));
        }
    };

    public final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The first preview frames are skipped
            if (previewFrameSkipCount < 10) {
                previewFrameSkipCount++;
                return;
            }

            // releaseCamera clears this flag, which stops frames from being submitted.
            if (!running.get()) {
                return;
            }

            Photo photo = new Photo(data, previewResolution, previewRotation, CameraController.getInstance().getPreviewFormat());
            synchronized (lock) {
                // A null processor, as left by releaseCamera, drops the frame.
                if (photoProcessor != null) {
                    photoProcessor.submitFrame(photo);
                }
            }
        }
    };


    /**
     * Receives analysis results and picks the current instruction; its state decides whether
     * results are used at all.
     */
    public final CaptureStateMachine captureStateMachine;

    /**
     * Runs face analysis on its own executor; onCleared shuts that executor down.
     */
    public final FaceAnalyzer qualityProcessor;
    public final FaceTracker.TrackingListener captureListener = new FaceTracker.TrackingListener() {
        @Override
        public void onPhoto(Photo photo) {
            int level = logLevel;
            // A photo with no tracked face interrupts an active capture: the machine is cancelled,
            // and the UI is rebuilt with no result, so eye distance and center come out null.
            if (captureStateMachine.state != CaptureStateMachine.State.IDLE) {
                captureStateMachine.cancel();
                uiState.postValue(buildUiState(FaceCaptureViewModel.this, null, photo.getTransformedResolutionPreviewConfig()));
            }
        }

        @Override
        public void onFaces(ArrayList faces) {
            int level = logLevel;
            FaceAnalyzer analyzer = qualityProcessor;
            // Only the first snapshot is analysed, so the list is expected to be non-empty.
            FaceSnapshot snapshot = (FaceSnapshot) faces.get(0);
            FaceAnalyzer.AnalysisTask task = new FaceAnalyzer.AnalysisTask(snapshot, analyzer.qualityConfigs, analyzer.listener);
            // Analysis is queued rather than run inline, so the tracker thread is not blocked; the
            // result arrives later through the analyzer's listener.
            analyzer.executor.submit(task);
        }
    };

    public final AtomicBoolean running = new AtomicBoolean();
    public FaceCaptureViewModel(Application application, FaceCaptureArguments captureArguments) {
        super(application);
        this.captureArguments = captureArguments;

        FaceAnalyzer.AnalysisCallback qualityCallback = new FaceAnalyzer.AnalysisCallback() {
            @Override
            public void onResult(AnalysisResult result) {
                FaceSnapshot underlyingFaceSnapshot = result.snapshot;

                // Results that arrive while the machine is IDLE are dropped, and no UI update is
                // posted for them.
                if (captureStateMachine.state != CaptureStateMachine.State.IDLE) {
                    captureStateMachine.submit(new PassportSubmitter(underlyingFaceSnapshot, result));
                    // The UI state is built after submit, so it reflects the state the machine has
                    // just moved to.
                    uiState.postValue(buildUiState(FaceCaptureViewModel.this, result, underlyingFaceSnapshot.photo.getTransformedResolutionPreviewConfig()));
                }
            }

            @Override
            public void onEmpty() {
                int level = logLevel;
            }
        };
        this.qualityProcessor = new FaceAnalyzer(captureArguments.getQualityConfiguration(), qualityCallback);

        CaptureStateMachine.Listener stateListener = new CaptureStateMachine.Listener() {
            @Override
            public void onStepCaptured(Instruction captureStep, AnalysisResult analysisResult) {
                // Nothing is posted unless both the step and its result are present.
                if (captureStep != null && analysisResult != null) {
                    FaceCaptureViewModel.this.captureStep.postValue(new CapturedStep(CaptureStepId.fromCaptureStep(captureStep), analysisResult.snapshot.photo));
                }
            }

            @Override
            public void onPassportSubmitted(PassportSubmitter passportSubmitter) {
                BgrImage bgrImage = PhotoConverter.toBitmap(((FaceSnapshot) passportSubmitter.service).photo);
                Face face = ((FaceSnapshot) passportSubmitter.service).face;

                DetectedFace detectedFace = new DetectedFace(bgrImage, face);

                // Stored before the event is posted, so an observer that reacts to
                // captureDoneEvent already finds the face here.
                FaceCaptureViewModel.this.detectedFace = detectedFace;

                FaceCaptureViewModel.this.captureDoneEvent.postValue(null);
            }
        };



        // The order of additions below is the order the state machine receives; centering always
        // comes first and lighting always comes last.
        ArrayList<Instruction> instructions = new ArrayList<>();


        instructions.add(new CenteredInstruction());


        // Position and proximity are mandatory: a configuration lacking either makes construction
        // throw IllegalStateException.
        QualityAttributeConfiguration positionConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.POSITION);
        if (positionConfig != null) {
            instructions.add(new PositionInstruction(positionConfig));
        } else {
            throw new IllegalStateException(ActionHolder.decode(2039917322) );
        }


        QualityAttributeConfiguration proximityConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.PROXIMITY);
        if (proximityConfig != null) {
            instructions.add(new ProximityInstruction(proximityConfig));
        } else {
            throw new IllegalStateException(ActionHolder.decode(1917445153) );
        }


        QualityAttributeConfiguration lightConfig = null;
        QualityAttributeConfiguration faceConfidenceConfig = null;
        QualityAttributeConfiguration brightnessConfig = null;
        QualityAttributeConfiguration contrastConfig = null;
        QualityAttributeConfiguration shadowConfig = null;
        QualityAttributeConfiguration sharpnessConfig = null;
        QualityAttributeConfiguration uniqueIntensityLevelsConfig = null;
        // Light and face confidence are both required, or construction throws. Brightness,
        // contrast, shadow, sharpness and unique intensity levels are optional and stay null when
        // absent; they are passed to LightInstruction as null.
        if ((lightConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.LIGHT)) != null) {
            if ((faceConfidenceConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.FACE_CONFIDENCE)) != null) {
                brightnessConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.BRIGHTNESS);
                contrastConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.CONTRAST);
                shadowConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.SHADOW);
                sharpnessConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.SHARPNESS);
                uniqueIntensityLevelsConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.UNIQUE_INTENSITY_LEVELS);
            } else {
                throw new IllegalStateException(ActionHolder.decode(624897621) );
            }
        } else {
            throw new IllegalStateException(ActionHolder.decode(2045739938) );
        }

        {
            // Each optional check from here to yaw is added only when its attribute is configured,
            // in this fixed order: background, glasses, mouth, eyes, pitch, yaw.
            QualityAttributeConfiguration attributeConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.BACKGROUND_UNIFORMITY);
            if (attributeConfig != null) {
                instructions.add(new BackgroundUniformityInstruction(attributeConfig));
            }
        }

        {
            QualityAttributeConfiguration attributeConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.GLASS_STATUS);
            if (attributeConfig != null) {
                instructions.add(new GlassStatusInstruction(attributeConfig));
            }
        }

        {
            QualityAttributeConfiguration attributeConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.MOUTH_STATUS);
            if (attributeConfig != null) {
                instructions.add(new MouthStatusInstruction(attributeConfig));
            }
        }

        {
            QualityAttributeConfiguration attributeConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.EYE_STATUS);
            if (attributeConfig != null) {
                instructions.add(new EyeStatusInstruction(attributeConfig));
            }
        }

        {
            QualityAttributeConfiguration attributeConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.PITCH_ANGLE);
            if (attributeConfig != null) {
                instructions.add(new PitchAngleInstruction(attributeConfig));
            }
        }

        {
            QualityAttributeConfiguration attributeConfig = QualityAttributeConfiguration.getQualityAttributeById(captureArguments.getQualityConfiguration(), QualityAttributeId.YAW_ANGLE);
            if (attributeConfig != null) {
                instructions.add(new YawAngleInstruction(attributeConfig));
            }
        }


        // Added last, after every optional check, using the configs gathered above.
        instructions.add(new LightInstruction(lightConfig, faceConfidenceConfig, brightnessConfig, contrastConfig, shadowConfig, sharpnessConfig, uniqueIntensityLevelsConfig));

        // Built only after the list is complete and started here, so callbacks can rely on a live
        // machine once construction returns.
        this.captureStateMachine = new CaptureStateMachine(stateListener, instructions, 2000L);
        this.captureStateMachine.start();
    }

    /**
     * Builds the guidance shown to the user. In CAPTURING it always reports full progress with the
     * stay-still text and colours. In any other state it uses the current instruction's progress,
     * colours, text and icon. A null result yields null eye distance and center; for example, the
     * cancel path in onPhoto passes null. An instruction without text makes this method throw.
     */
    public static FaceRecord buildUiState(FaceCaptureViewModel viewModel, AnalysisResult result, PreviewTransform previewTransform) {
        CaptureStateMachine captureStateMachine = viewModel.captureStateMachine;
        if (captureStateMachine.state == CaptureStateMachine.State.CAPTURING) {
            return new FaceRecord(
                    result != null ? Integer.valueOf(result.snapshot.eyeDistance) : null,
                    result != null ? result.snapshot.center : null,
                    100,
                    R.color.dot_face_capture_progress_valid,
                    R.string.dot_face_capture_instruction_step_capture,
                    R.color.dot_face_capture_instruction_text_stay_still,
                    R.drawable.face_capture_instruction_background_stay_still,
                    previewTransform,
                    captureStateMachine.state);
        } else {
            Instruction instruction = captureStateMachine.currentInstruction();
            if (instruction.getInstructionText() != null) {
                return new FaceRecord(
                        result != null ? Integer.valueOf(result.snapshot.eyeDistance) : null,
                        result != null ? result.snapshot.center : null,
                        instruction.getProgress(),
                        instruction.getProgressColor(),
                        instruction.getInstructionText(),
                        instruction.getTextColor(),
                        instruction.getIconRes(),
                        previewTransform,
                        captureStateMachine.state);
            } else {
                throw new IllegalStateException(new StringBuilder(ActionHolder.decode(545137426) ).append(instruction).toString());
            }
        }
    }

    @Override
    public final void onCleared() {
        // The executor is shut down and both listeners are detached, so tasks or transitions
        // finishing after clearing no longer reach this model through them.
        this.qualityProcessor.executor.shutdown();
        this.qualityProcessor.listener = null;
        this.captureStateMachine.listener = null;
    }

    public final void releaseCamera() {
        synchronized (lock) {
            // The swap makes release run once per running period; a second call finds the flag
            // already false and does nothing.
            if (running.compareAndSet(true, false)) {
                if (photoProcessor != null) {
                    photoProcessor.close();
                    photoProcessor = null;
                }

                // Camera release is started asynchronously with no callback, so this method does
                // not wait for it.
                CameraController.getInstance().releaseAsync(null);
            }
        }
    }
}
