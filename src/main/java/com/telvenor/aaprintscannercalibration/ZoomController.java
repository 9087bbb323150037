/*
 * Applies digital zoom to camera2 capture requests. On API 30 and later it sets CONTROL_ZOOM_RATIO
 * directly. On older versions it turns the ratio into a centred crop of the sensor's active array,
 * passing the ratio through ZoomMath.clamp with 1 and maxZoom. zoomRatio records the last ratio
 * applied, and cropRegion is one Rect reused for every request.
 */
package com.telvenor.aaprintscannercalibration;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.Range;

import net.ZoomMath;

public final class ZoomController {
    public final Rect cropRegion = new Rect();
    public final float maxZoom;
    public final Rect activeArraySize;
    public final boolean zoomSupported;
    public float zoomRatio = 1.0f;

    public ZoomController(CameraCharacteristics characteristics) {
        this.activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // Without an active array size no crop can be computed, so zoom is marked unsupported.
        if (activeArraySize == null) {
            maxZoom = 1.0f;
            zoomSupported = false;
            return;
        }
        Float maxDigiZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A missing maximum, or one below 1, becomes 1, which disables crop-based zoom.
        maxZoom = maxDigiZoom != null && !(maxDigiZoom < 1.0f) ? maxDigiZoom : 1.0f;
        zoomSupported = Float.compare(maxZoom, 1.0f) > 0;
        if (Build.VERSION.SDK_INT >= 30) {
            Range<Float> zoomRange = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            if (zoomRange != null) {
                NativeLib.DebugLog.log(app.strings.H_2.d(1438738190), app.strings.H_2.d(1267088822),
                        NativeLib.DebugLog.Level.ApiDebug, app.strings.H_2.d(2081456943)
                        + zoomRange.getLower() + app.strings.H_2.d(765158765) + zoomRange.getUpper() + app.strings.H_2.d(593711313));
            }
        }
    }

    public final void applyZoom(CaptureRequest.Builder rb, float desiredRatio) {
        // On API 30 and later the ratio is passed as given and no crop region is set.
        if (Build.VERSION.SDK_INT >= 30) {
            rb.set(CaptureRequest.CONTROL_ZOOM_RATIO, desiredRatio);
            zoomRatio = desiredRatio;
            return;
        }
        if (!zoomSupported) {
            return;
        }
        float r = ZoomMath.clamp(desiredRatio, 1.0f, maxZoom);
        zoomRatio = r;
        Rect arraySize = activeArraySize;
        // For example, a 4000x3000 array at ratio 2 gives a centre of (2000,1500), halfW 1000 and
        // halfH 750, so the crop is (1000,750)-(3000,2250): half the width and half the height.
        int centerX = arraySize.width() / 2;
        int centerY = arraySize.height() / 2;
        float v1 = arraySize.width() * 0.5f;
        int halfW = (int)(v1 / r);
        float v2 = arraySize.height() * 0.5f;
        int halfH = (int)(v2 / r);
        // The same Rect is updated in place on each call and then set on the builder.
        Rect roi = this.cropRegion;
        roi.set(centerX - halfW, centerY - halfH, centerX + halfW, centerY + halfH);
        rb.set(CaptureRequest.SCALER_CROP_REGION, roi);
    }
}
