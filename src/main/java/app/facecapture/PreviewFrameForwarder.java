package app.facecapture;

import android.hardware.Camera;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.commons.camera.model.ScaleType;
import com.bribetra.android.commons.geometry.model.Rect;
import com.bribetra.android.commons.image.model.ImageSize;
import com.bribetra.android.dot.face.dto.Photo;
import camera2.PreviewTransform;
import app.liveness.LivenessController;

/**
 * Forwards preview frames from the shared camera controller into the liveness
 * segment controller.
 *
 * <p>The cached {@link LivenessCheckViewModel#previewSpec} is rebuilt whenever the
 * camera preview size differs from the one it was made for.
 */
public final class PreviewFrameForwarder implements Camera.PreviewCallback {

    public final LivenessCheckViewModel viewModel;

    public PreviewFrameForwarder(LivenessCheckViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Nothing to feed until a liveness controller is set.
        if (viewModel.livenessController == null) {
            return;
        }
        ImageSize size = CameraController.getInstance().getPreviewImageSize();
        // Sizes are compared by reference, so a new ImageSize instance rebuilds the transform even
        // with equal dimensions.
        if (viewModel.previewSpec == null || viewModel.previewSpec.sourceSize != size) {
            // Uses the whole frame as the region at scale 1.0.
            viewModel.previewSpec = new PreviewTransform(size, null, ScaleType.CENTER_INSIDE, Rect.of(0, 0, size.getWidth(), size.getHeight()), 1.0F);
        }
        Photo photo = new Photo(data, viewModel.previewSpec, viewModel.previewRotation, CameraController.getInstance().getPreviewFormat());
        // Same lock as the onFaceLost restart, so no photo is submitted while segments restart.
        synchronized (viewModel.controllerLock) {
            LivenessController controller = viewModel.livenessController;
            if (controller != null) {
                controller.submitPhoto(photo);
            }
        }
    }
}
