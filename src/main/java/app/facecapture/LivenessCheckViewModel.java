/*
 * Holds the camera and liveness wiring for a single liveness check. The camera callback posts open
 * and release events to events, and PreviewFrameForwarder wraps frames and submits them to
 * livenessController under controllerLock. The liveness listener routes controller callbacks into
 * separate one-shot live data: state changes to stateEvents, segment transitions to transitions,
 * and each ending to resultEvents. A lost face restarts the segments with the same settings.
 */
package app.facecapture;

import android.app.Application;
import android.hardware.Camera;

import camera2.PreviewTransform;
import app.liveness.LivenessController;
import app.liveness.settings.LivenessSettings;
import app.liveness2.DotPositionInfo;

import androidx.lifecycle.AndroidViewModel;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.dot.face.dto.LivenessCheckArguments;
import com.bribetra.android.dot.face.dto.Event2;
import com.bribetra.android.dot.face.livenesscheck.LivenessCheckResult;
import com.bribetra.android.dot.face.livenesscheck.controller.FaceLivenessState;
import com.bribetra.android.dot.face.utils.SingleEventLiveData;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Feeds preview frames to a liveness controller and publishes the camera and
 * liveness events.
 */
public final class LivenessCheckViewModel extends AndroidViewModel {

    public final LivenessCheckArguments arguments;

    public final ExecutorService executor;
    public final com.bribetra.android.dot.face.utils.BufferedLiveData<Event2> events;
    public final SingleEventLiveData<LivenessCheckResult> livenessResults;
    public final SingleEventLiveData<DotPositionInfo> transitions;
    public final SingleEventLiveData<LivenessCheckResult> resultEvents;
    public final SingleEventLiveData<FaceLivenessState> stateEvents;
    public final PreviewFrameForwarder frameForwarder;
    public final CameraController.CameraCallback cameraCallback;
    public final LivenessSettings settings;

    public final LivenessController.LivenessListener livenessCallback;

    /**
     * Taken by the forwarder and by onFaceLost before they read livenessController, so each uses
     * one consistent reference.
     */
    public final Object controllerLock = new Object();

    /**
     * Not assigned in this class; while it is null, the forwarder drops every frame and onFaceLost
     * does nothing.
     */
    public LivenessController livenessController;

    /**
     * previewSpec is rebuilt by the forwarder when it is missing or was made for another size
     * object; previewRotation is copied into each Photo as given.
     */
    public PreviewTransform previewSpec;
    public int previewRotation;

    public LivenessCheckViewModel(Application application, LivenessCheckArguments arguments) {
        super(application);
        this.arguments = arguments;
        this.executor = Executors.newSingleThreadExecutor();
        this.events = new com.bribetra.android.dot.face.utils.BufferedLiveData<>();
        this.livenessResults = new SingleEventLiveData<>();
        this.transitions = new SingleEventLiveData<>();
        this.resultEvents = new SingleEventLiveData<>();
        this.stateEvents = new SingleEventLiveData<>();

        // Created before the callbacks below; it reads the view model only when frames arrive, so
        // it needs no other field at construction.
        this.frameForwarder = new PreviewFrameForwarder(this);
        this.cameraCallback = new CameraController.CameraCallback() {

            @Override
            public void onOpenSuccess(Camera.Size frameSize) {
                // The frame size is not forwarded with this event.
                events.postValue(new Event2(Event2.EventType.CAMERA_OPEN_SUCCESS));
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

        // Copied from the arguments once and reused for every segment restart in onFaceLost.
        this.settings = new LivenessSettings();
        settings.segmentList = arguments.getSegmentList();
        settings.minFaceSizeRatio = arguments.getMinFaceSizeRatio();
        settings.maxFaceSizeRatio = arguments.getMaxFaceSizeRatio();
        settings.minValidSegmentCount = arguments.getMinValidSegmentCount();
        settings.proximityTolerance = arguments.getProximityTolerance();

        this.livenessCallback = new LivenessController.LivenessListener() {

            @Override
            public void onFaceStateChanged(FaceLivenessState faceLivenessState) {
                stateEvents.postValue(faceLivenessState);
            }

            @Override
            public void onSegmentChanged(DotPositionInfo valueInfo) {
                transitions.postValue(valueInfo);
            }

            @Override
            public void onSegmentsFinished() {
                // Ending codes are 3 when the segments finish, 2 on timeout, 4 on reset, and 1
                // with a score and attempts on a result; all four go to resultEvents.
                resultEvents.postValue(new LivenessCheckResult(3));
            }

            @Override
            public void onTimeout() {
                resultEvents.postValue(new LivenessCheckResult(2));
            }

            @Override
            public void onFaceLost() {
                // No flag is toggled here; the forwarder keeps feeding frames whenever a
                // controller is set.
                synchronized (controllerLock) {
                    LivenessController controller = livenessController;
                    if (controller != null) {
                        controller.startSegments(settings);
                    }
                }
            }

            @Override
            public void onReset() {
                resultEvents.postValue(new LivenessCheckResult(4));
            }

            @Override
            public void onLivenessResult(float livenessScore, ArrayList attempts) {
                resultEvents.postValue(new LivenessCheckResult(1, livenessScore, attempts));
            }

        };
    }

}
