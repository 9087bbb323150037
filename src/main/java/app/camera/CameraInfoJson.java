/*
 * Builds one JSONObject per camera description and appends it to a caller-supplied JSONArray. The
 * two builders are independent: putCameraInfo takes its keys from NativeCore.d, while add uses
 * literal keys. Both turn a Size array into one string per size, add no sizes when the array is
 * null, and pass any JSONException to Logger2.logException. In that case nothing is appended,
 * because the object goes into the array only after every put has succeeded.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.util.Size;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

@SuppressLint("NewApi")
public final class CameraInfoJson {
    public static String cameraId;
    public static String cameraFacing;
    public static String cameraName;

    /**
     * The float arguments must be finite, because org.json rejects NaN and infinite numbers with
     * JSONException, and then this camera is left out of the array.
     */
    public static void putCameraInfo(JSONArray jsonArray, String cameraName, String facing, int maxWidth, int maxHeight, Size[] sizes,
                                     float minFocusDistance, float horizontalViewAngle, float verticalViewAngle,
                                     int format, int nativePixelFormat, int sensorOrientation, int maxZoom,
                                     float maxDigitalZoom, double lng, double lat) {
        JSONObject cameraInfo = new JSONObject();
        try {
            cameraInfo.put(NativeCore.d(1059840390), cameraName);
            cameraInfo.put(NativeCore.d(1898174770), facing);
            cameraInfo.put(NativeCore.d(1438551431), maxWidth);
            cameraInfo.put(NativeCore.d(1380677821), maxHeight);
            cameraInfo.put(NativeCore.d(747453761), minFocusDistance);
            cameraInfo.put(NativeCore.d(468249795), horizontalViewAngle);
            cameraInfo.put(NativeCore.d(1926925739), verticalViewAngle);
            cameraInfo.put(NativeCore.d(1465901726), nativePixelFormat);
            cameraInfo.put(NativeCore.d(471387900), format);
            // Latitude is kept to 3 decimal places with HALF_UP, so 12.3456 is stored as 12.346.
            // new BigDecimal throws NumberFormatException for NaN or infinity, and the catch does
            // not handle that.
            cameraInfo.put(NativeCore.d(2080225108), new BigDecimal(lat).setScale(3, RoundingMode.HALF_UP));
            // Longitude is kept to 7 decimal places, so 1.23456789 is stored as 1.2345679.
            cameraInfo.put(NativeCore.d(428775601), new BigDecimal(lng).setScale(7, RoundingMode.HALF_UP));
            cameraInfo.put(NativeCore.d(602560156), maxZoom);
            cameraInfo.put(NativeCore.d(289371645), sensorOrientation);
            cameraInfo.put(NativeCore.d(1890473239), maxDigitalZoom);
            JSONArray sizesJson = new JSONArray();
            if (sizes != null) {
                for (Size size : sizes) {
                    // Width and height are joined by a separator returned from NativeCore.d.
                    sizesJson.put(size.getWidth() + NativeCore.d(2065007201) + size.getHeight());
                }
            }
            cameraInfo.put(NativeCore.d(1392460923), sizesJson);
            // This runs only after every put above has succeeded, so a failed put leaves jsonArray
            // untouched.
            jsonArray.put(cameraInfo);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Appends one camera2 description: id, facing, orientation, hardware level, output sizes,
     * focal length, view angles and the sensitivity range.
     */
    public static void add(JSONArray jsonArray, String id, String facing, int sensorOrientation, int hardwareLevel,
                           Size[] resolutions, float focalLength, float horizontalViewAngle, float verticalViewAngle,
                           int minSensitivity, int maxSensitivity) {
        try {
            // An empty or null resolutions array still yields an empty "resolutions" array in the
            // output.
            JSONArray sizes = new JSONArray();
            if (resolutions != null) {
                for (Size size : resolutions) {
                    // For example, a 1920 by 1080 size becomes "1920x1080".
                    sizes.put(size.getWidth() + "x" + size.getHeight());
                }
            }
            // The puts are chained, so a JSONException from any one of them, such as a NaN view
            // angle, skips the append.
            jsonArray.put(new JSONObject().put("id", id).put("facing", facing)
                    .put("sensorOrientation", sensorOrientation).put("hardwareLevel", hardwareLevel)
                    .put("resolutions", sizes).put("focalLength", focalLength)
                    .put("horizontalViewAngle", horizontalViewAngle).put("verticalViewAngle", verticalViewAngle)
                    .put("minSensitivity", minSensitivity).put("maxSensitivity", maxSensitivity));
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }
}
