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
import com.bribetra.android.dot.face.dto.a_2;
import com.bribetra.android.dot.face.livenesscheck.LivenessCheckResult;
import com.bribetra.android.dot.face.livenesscheck.controller.FaceLivenessState;
import com.bribetra.android.dot.face.utils.c_2;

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
    public final com.bribetra.android.dot.face.utils.a_2<a_2> events;
    public final c_2<LivenessCheckResult> livenessResults;
    public final c_2<DotPositionInfo> transitions;
    public final c_2<LivenessCheckResult> resultEvents;
    public final c_2<FaceLivenessState> stateEvents;
    public final PreviewFrameForwarder frameForwarder;
    public final CameraController.c_2 cameraCallback;
    public final LivenessSettings settings;

    public final LivenessController.LivenessListener livenessCallback;

    public final Object controllerLock = new Object();

    public LivenessController livenessController;

    public PreviewTransform previewSpec;
    public int previewRotation;

    public LivenessCheckViewModel(Application application, LivenessCheckArguments arguments) {
        super(application);
        this.arguments = arguments;
        // Single worker thread, so submitted tasks run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.events = new com.bribetra.android.dot.face.utils.a_2<>();
        this.livenessResults = new c_2<>();
        this.transitions = new c_2<>();
        this.resultEvents = new c_2<>();
        this.stateEvents = new c_2<>();

        // Receives this view model before construction finishes. The forwarder only stores the
        // reference.
        this.frameForwarder = new PreviewFrameForwarder(this);
        this.cameraCallback = new CameraController.c_2() {

            @Override
            public void c(Camera.Size frameSize) {
                // Unlike the capture flow's view model, the open event carries no frame size.
                events.i(new a_2(a_2.a_3.CAMERA_OPEN_SUCCESS));
            }

            @Override
            public void b() {
                events.i(new a_2(a_2.a_3.CAMERA_OPEN_FAIL));
            }

            @Override
            public void a() {
                events.i(new a_2(a_2.a_3.CAMERA_RELEASE_SUCCESS));
            }

            @Override
            public void d() {
                events.i(new a_2(a_2.a_3.CAMERA_RELEASE_FAIL));
            }

        };

        this.settings = new LivenessSettings();
        settings.segmentList = arguments.getSegmentList();
        settings.minFaceSizeRatio = arguments.getMinFaceSizeRatio();
        settings.maxFaceSizeRatio = arguments.getMaxFaceSizeRatio();
        settings.minValidSegmentCount = arguments.getMinValidSegmentCount();
        settings.proximityTolerance = arguments.getProximityTolerance();

        // Each event type goes to its own channel. All outcomes share resultEvents, told apart by
        // codes 3, 2, 4 and 1.
        this.livenessCallback = new LivenessController.LivenessListener() {

            @Override
            public void onFaceStateChanged(FaceLivenessState faceLivenessState) {
                stateEvents.i(faceLivenessState);
            }

            @Override
            public void onSegmentChanged(DotPositionInfo valueInfo) {
                transitions.i(valueInfo);
            }

            @Override
            public void onSegmentsFinished() {
                resultEvents.i(new LivenessCheckResult(3));
            }

            @Override
            public void onTimeout() {
                resultEvents.i(new LivenessCheckResult(2));
            }

            @Override
            public void onFaceLost() {
                // Restarts the segments with the same settings whenever the face is lost. There is
                // no activity flag here; forwarding depends only on livenessController being
                // non-null.
                synchronized (controllerLock) {
                    LivenessController controller = livenessController;
                    if (controller != null) {
                        controller.startSegments(settings);
                    }
                }
            }

            @Override
            public void onReset() {
                resultEvents.i(new LivenessCheckResult(4));
            }

            @Override
            public void onLivenessResult(float livenessScore, ArrayList attempts) {
                resultEvents.i(new LivenessCheckResult(1, livenessScore, attempts));
            }

        };
    }

}
