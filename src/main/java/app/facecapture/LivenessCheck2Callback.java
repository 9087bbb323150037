/*
 * Bridges liveness controller callbacks into the owning LivenessCheck2ViewModel. State changes and
 * segment transitions are forwarded as events. Each ending callback first clears the view model's
 * livenessActive flag and then posts a LIVENESS_CHECK_DONE event carrying a LivenessCheckResult. A
 * lost face restarts the segment run. Clearing the flag stops the view model's preview callback
 * from submitting further frames to the controller.
 */
package app.facecapture;

import app.liveness.LivenessController;
import app.liveness2.DotPositionInfo;

import com.bribetra.android.dot.face.dto.Event2;
import com.bribetra.android.dot.face.livenesscheck.LivenessCheckResult;
import com.bribetra.android.dot.face.livenesscheck.controller.FaceLivenessState;

import java.util.ArrayList;

public final class LivenessCheck2Callback implements LivenessController.LivenessListener {

    private final LivenessCheck2ViewModel viewModel;

    public LivenessCheck2Callback(LivenessCheck2ViewModel viewModel) {
        this.viewModel = viewModel;

    }

    @Override
    public void onFaceStateChanged(FaceLivenessState faceLivenessState) {
        viewModel.events.postValue(new Event2(Event2.EventType.LIVENESS_CHECK_STATE_CHANGED, faceLivenessState));
    }

    @Override
    public void onSegmentChanged(DotPositionInfo segmentInfo) {
        viewModel.events.postValue(new Event2(Event2.EventType.LIVENESS_CHECK_START_TRANSITION, segmentInfo));
    }

    @Override
    public void onSegmentsFinished() {
        viewModel.livenessActive.set(false);
        // Each ending callback uses its own result code so observers can tell the endings apart: 3
        // here, 2 on timeout, 4 on reset, and 1 with score and attempts on a result.
        LivenessCheckResult livenessCheckResult = new LivenessCheckResult(3);
        viewModel.events.postValue(new Event2(Event2.EventType.LIVENESS_CHECK_DONE, livenessCheckResult));
    }

    @Override
    public void onTimeout() {
        viewModel.livenessActive.set(false);
        LivenessCheckResult livenessCheckResult = new LivenessCheckResult(2);
        viewModel.events.postValue(new Event2(Event2.EventType.LIVENESS_CHECK_DONE, livenessCheckResult));
    }

    @Override
    public void onFaceLost() {
        // Held on livenessLock, the same lock the preview callback takes before reading
        // livenessController, so the restart cannot interleave with a frame submission; the flag
        // is set back to true even when no controller is present.
        synchronized (viewModel.livenessLock) {
            LivenessController controller = viewModel.livenessController;
            if (controller != null) {
                controller.startSegments(viewModel.settings);
            }
            viewModel.livenessActive.set(true);
        }
    }

    @Override
    public void onReset() {
        viewModel.livenessActive.set(false);
        LivenessCheckResult livenessCheckResult = new LivenessCheckResult(4);
        viewModel.events.postValue(new Event2(Event2.EventType.LIVENESS_CHECK_DONE, livenessCheckResult));
    }

    @Override
    public void onLivenessResult(float livenessScore, ArrayList attempts) {
        viewModel.livenessActive.set(false);
        LivenessCheckResult livenessCheckResult = new LivenessCheckResult(1, livenessScore, attempts);
        viewModel.events.postValue(new Event2(Event2.EventType.LIVENESS_CHECK_DONE, livenessCheckResult));
    }
}
