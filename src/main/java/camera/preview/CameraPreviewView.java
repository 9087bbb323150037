/*
 * A ViewGroup that hosts one SurfaceView for the legacy camera preview and positions it by the
 * chosen scale type. The constructor wraps the preview size, attaches a CameraPreviewCallback to
 * the surface holder and adds the surface as the only child. On every layout pass it reads the
 * current rotation compensation and scales the rotated preview either to fit inside the view or to
 * fill it. It then reports the result to the listener as a PreviewTransform, lays out the surface
 * and hands the rotation to the CameraController singleton.
 */
package camera.preview;

import face.scoring.GeometryUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.bribetra.android.commons.camera.CameraController;
import com.bribetra.android.commons.camera.legacy.CameraUtils;
import com.bribetra.android.commons.camera.model.ScaleType;
import com.bribetra.android.commons.geometry.model.Rect;
import com.bribetra.android.commons.image.model.ImageSize;

import camera2.PreviewTransform;
import camera2.CameraPreviewCallback;

@SuppressLint("ViewConstructor")
public final class CameraPreviewView extends ViewGroup {
    public interface PreviewLayoutListener {
        void onPreviewLayout(PreviewTransform previewTransform);
    }

    public final PreviewLayoutListener listener;
    public final ImageSize previewSize;
    public final SurfaceView surfaceView;
    public final ScaleType scaleType;
    public final int cameraId;

    /**
     * id becomes this view's id. cameraId feeds both the surface callback and the rotation
     * compensation on each layout. The listener is called from onLayout without a check, so it
     * must not be null.
     */
    public CameraPreviewView(final Context context, int id, final Camera.Size previewSize, int cameraId, final ScaleType scaleType,
                             final PreviewLayoutListener previewLayoutListener) {
        super(context);
        setId(id);
        this.cameraId = cameraId;

        surfaceView = new SurfaceView(context);
        this.scaleType = scaleType;
        this.previewSize = ImageSize.of(previewSize.width, previewSize.height);
        this.listener = previewLayoutListener;
        CameraPreviewCallback cameraPreviewCallback = new CameraPreviewCallback(getContext(), cameraId);
        surfaceView.getHolder().addCallback(cameraPreviewCallback);
        addView(surfaceView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int previewRotation = CameraUtils.calculatePreviewRotationCompensation(getContext(), cameraId);

        Rect surfaceRect = null;

        switch (scaleType) {
            case CENTER_INSIDE:
                ImageSize rotatedPreviewSize = GeometryUtils.rotatedSize(previewSize, previewRotation);
                // Fit mode: the smaller ratio keeps the whole rotated preview visible. Take a
                // 1080x2000 view and a 720x1280 rotated preview: the scale is min(1.5, 1.5625) =
                // 1.5, giving 1080x1920 with 80 px of spare height, so the rect is (0, 40, 1080,
                // 1960).
                float minScale = Math.min(
                        getMeasuredWidth() / (float) rotatedPreviewSize.getWidth(),
                        getMeasuredHeight() / (float) rotatedPreviewSize.getHeight());

                int scaledWidth = (int) (rotatedPreviewSize.getWidth() * minScale);
                int scaledHeight = (int) (rotatedPreviewSize.getHeight() * minScale);

                // The casts truncate, so the scaled size can fall a pixel short, and max(0, ...)
                // keeps the spare space non-negative.
                int widthDifference = Math.max(0, getMeasuredWidth() - scaledWidth);
                int heightDifference = Math.max(0, getMeasuredHeight() - scaledHeight);

                PreviewTransform previewTransform = new PreviewTransform(
                        previewSize,
                        ImageSize.of(getWidth(), getHeight()),
                        ScaleType.CENTER_INSIDE,
                        Rect.of(widthDifference / 2,
                                heightDifference / 2,
                                (scaledWidth + widthDifference / 2),
                                (scaledHeight + heightDifference / 2)
                        ),
                        minScale
                );

                listener.onPreviewLayout(previewTransform);
                // The same inset rect goes to the listener as the crop and also places the
                // surface.
                surfaceRect = previewTransform.cropRect;
                break;
            case CENTER_CROP:
                ImageSize rotatedPreviewSizeCrop = GeometryUtils.rotatedSize(previewSize, previewRotation);
                // Fill mode: the larger ratio covers the view and overflows on one axis. With the
                // same 1080x2000 view, a scale of max(1.5, 1.5625) = 1.5625 gives 1125x2000, which
                // is 45 px too wide. The surface therefore sits at (-22, 0, 1103, 2000), with the
                // halves truncated by integer division.
                float maxScale = Math.max(
                        getMeasuredWidth() / (float) rotatedPreviewSizeCrop.getWidth(),
                        getMeasuredHeight() / (float) rotatedPreviewSizeCrop.getHeight());

                int scaledWidthCrop = (int) (rotatedPreviewSizeCrop.getWidth() * maxScale);
                int scaledHeightCrop = (int) (rotatedPreviewSizeCrop.getHeight() * maxScale);

                int widthDifferenceCrop = Math.max(0, scaledWidthCrop - getMeasuredWidth());
                int heightDifferenceCrop = Math.max(0, scaledHeightCrop - getMeasuredHeight());

                surfaceRect = Rect.of(-widthDifferenceCrop / 2,
                        -heightDifferenceCrop / 2,
                        (scaledWidthCrop - widthDifferenceCrop / 2),
                        (scaledHeightCrop - heightDifferenceCrop / 2)
                );

                // The reported rect is the visible window in surface coordinates: the view bounds
                // shifted by the surface's negative origin, here (22, 0, 1102, 2000).
                listener.onPreviewLayout(new PreviewTransform(
                        previewSize,
                        ImageSize.of(getWidth(), getHeight()),
                        ScaleType.CENTER_CROP,
                        Rect.of(-surfaceRect.getLeft(),
                                -surfaceRect.getTop(),
                                getWidth() - surfaceRect.getLeft(),
                                getHeight() - surfaceRect.getTop()),
                        maxScale
                ));
        }

        surfaceView.layout(surfaceRect.getLeft(),
                surfaceRect.getTop(),
                surfaceRect.getRight(),
                surfaceRect.getBottom()
        );

        // change rotation compensation whenever layout changed
        CameraController.getInstance().changePreviewRotationCompensation(previewRotation);
    }
}
