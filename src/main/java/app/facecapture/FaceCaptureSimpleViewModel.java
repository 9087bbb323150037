/*
 * Relays camera lifecycle callbacks into cameraEvents as events, and feeds preview frames into the
 * face tracker. Frames go in only after a 10-frame warm-up, only while previewActive is set, and
 * only when a processor is present. Tracker results are republished on detectedFaces. When
 * faceRequested has been raised, the first face is also turned into a single DetectedFace event.
 * previewResolution and previewRotation are read for every forwarded frame, so they must hold the
 * current preview geometry before previewActive is turned on.
 */
package app.facecapture;

import android.app.Application;
import android.hardware.Camera;

import androidx.lifecycle.MutableLiveData;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.dot.face.dto.FaceCaptureSimpleArguments;
import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.facemodel.DetectedFace;
import com.bribetra.iface.Face;

import app.face.convert.PhotoConverter;
import app.passport.FaceSnapshot;
import app.passport.FaceTracker;
import app.strings.ActionHolder;

import app.image.BgrImage;

import camera2.PreviewTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FaceCaptureSimpleViewModel extends androidx.lifecycle.AndroidViewModel {

    public static final int logLevel;

    static {
        logLevel = 0;
        String simpleName = FaceCaptureSimpleViewModel.class.getSimpleName();
        ActionHolder.decode(915359497).concat(simpleName);
    }

    public final FaceCaptureSimpleArguments arguments;

    /**
     * Buffered stream of camera open/release outcomes, filled only by cameraCallback below.
     */
    public final com.bribetra.android.dot.face.utils.BufferedLiveData cameraEvents = new com.bribetra.android.dot.face.utils.BufferedLiveData<>();

    /**
     * Holds the tracker's latest face list; onPhoto posts null into it and onFaces posts the list.
     */
    public final MutableLiveData<List<FaceSnapshot>> detectedFaces = new MutableLiveData<>();
    /**
     * Delivers at most one DetectedFace per request raised through faceRequested.
     */
    public final com.bribetra.android.dot.face.utils.SingleEventLiveData<DetectedFace> detectedFace = new com.bribetra.android.dot.face.utils.SingleEventLiveData<>();


    public int previewRotation;
    /**
     * Counts dropped warm-up frames; it stops at 10 and nothing in this class resets it.
     */
    public int previewFrameCount = 0;
    public PreviewTransform previewResolution;

    /**
     * Guards photoProcessor so a frame is never submitted while the processor reference is being
     * swapped or cleared.
     */
    public final Object lock = new Object();
    public FaceTracker photoProcessor;

    public FaceCaptureSimpleViewModel(Application application, FaceCaptureSimpleArguments arguments) {
        super(application);
        this.arguments = arguments;
    }

    /**
     * Each camera outcome is posted, not set, so these callbacks may run off the main thread.
     */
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
            if (previewFrameCount < 10) {
                // The counter grows only while below 10, so frames 1 to 10 are dropped and frame
                // 11, seeing 10, passes through.
                previewFrameCount++;
                return;
            }

            // Checked after the warm-up, so warm-up frames are consumed even while preview is
            // inactive.
            if (!previewActive.get()) {
                return;
            }

            Photo photo = new Photo(data, previewResolution, previewRotation, CameraController.getInstance().getPreviewFormat());
            synchronized (lock) {
                // A null processor means the frame is silently dropped.
                if (photoProcessor != null) {
                    photoProcessor.submitFrame(photo);
                }
            }
        }
    };

    public final FaceTracker.TrackingListener captureListener = new FaceTracker.TrackingListener() {
        @Override
        public void onPhoto(Photo photo) {
            int level = logLevel;
            detectedFaces.postValue(null);
        }

        @Override
        public void onFaces(ArrayList faces) {
            int level = logLevel;
            detectedFaces.postValue(faces);

            // The atomic swap makes each request one-shot: of several onFaces calls racing after a
            // request, only one emits a face.
            if (faceRequested.compareAndSet(true, false)) {
                // Uses the first snapshot only, so the tracker is expected to deliver a non-empty
                // list here.
                BgrImage bgrImage = PhotoConverter.toBitmap(((FaceSnapshot) faces.get(0)).photo);

                Face face = ((FaceSnapshot) faces.get(0)).face;

                DetectedFace detectedFace = new DetectedFace(bgrImage, face);

                FaceCaptureSimpleViewModel.this.detectedFace.postValue(detectedFace);
            }
        }
    };

    public final AtomicBoolean previewActive = new AtomicBoolean();

    public final AtomicBoolean faceRequested = new AtomicBoolean();
}
