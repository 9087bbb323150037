/*
 * Digital zoom for a camera2 device: the constructor reads the sensor's active array and maximum
 * digital zoom, and applyZoom writes a zoom onto a capture request builder. From API 30 it sets
 * the zoom ratio directly; on older devices it clamps the zoom to the range 1 to maxZoom and sets
 * a centred crop of the active array. zoomRatio keeps the last value applied.
 */
package com.telvenor.aaprintscanner;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Range;

import net.ZoomMath;

public final class ZoomController
//------------------------------------------------------
{
    public final Rect activeArray;
    public final float maxZoom;
    public final boolean zoomSupported;
    public final Rect cropRect = new Rect();
    public float zoomRatio = 1.0f;
    //**********************************************************
    public ZoomController(CameraCharacteristics c)
    //----------------------------------------------------------
    {
        activeArray = c.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        // Without an active array size, zoom is treated as unsupported with maxZoom 1.
        if (activeArray == null)
        {
            maxZoom = 1f;
            zoomSupported = false;
            return;
        }

        Float max = c.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

        // A missing maximum or one below 1 becomes 1, which leaves zoomSupported false.
        maxZoom = (max == null || max < 1f) ? 1f : max;

        zoomSupported = maxZoom > 1.0f;

        if (Build.VERSION.SDK_INT >= 30)
        {
            Range<Float> range = c.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        }
    }
    //----------------------------------------------------------
    public void applyZoom(CaptureRequest.Builder b, float zoom)
    //----------------------------------------------------------
    {
        // On API 30 and later the zoom is passed through unclamped and zoomSupported is not
        // consulted.
        if (Build.VERSION.SDK_INT >= 30)
        {
            b.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoom);
            zoomRatio = zoom;
            return;
        }

        if (!zoomSupported) return;

        float clamped = ZoomMath.clamp(zoom, 1f, maxZoom);
        zoomRatio = clamped;

        int cx = activeArray.width() / 2;
        int cy = activeArray.height() / 2;

        // Example: a 4000x3000 array at zoom 2 gives centre (2000,1500) and half sizes 1000 and
        // 750, so the crop is (1000,750)-(3000,2250).
        int dx = (int) (activeArray.width() * 0.5f / clamped);
        int dy = (int) (activeArray.height() * 0.5f / clamped);

        cropRect.set(cx - dx, cy - dy, cx + dx, cy + dy);
        b.set(CaptureRequest.SCALER_CROP_REGION, cropRect);
    }
}
