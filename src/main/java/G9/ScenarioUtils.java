package G9;

import app.work.ScanSettings;

import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.ReaderSession;
import com.ralnevio.documentreader.api.DocumentReader;

import Ha.ScreenProfile;

/**
 * Scenario and device decisions of the capture screen; the device rules are those of
 * {@link ScanSettings}.
 */
public final class ScenarioUtils {

    private ScenarioUtils() {
    }

    /**
     * Whether the camera is the front camera found by the screen's camera probe (-1 when there is
     * none).
     */
    public static boolean isFrontCamera(int cameraId, int frontCameraId) {
        return frontCameraId != -1 && cameraId == frontCameraId;
    }

    /** The orientation setting, 0 to 4. */
    public static int getOrientationSetting() {
        return ScanSettings.getStoredLevel();
    }

    public static boolean isBleEnabled() {
        return ScanSettings.isBleManagerAvailable();
    }

    /** Only the 1120 reader reports a battery level. */
    public static boolean hasBattery(BLEWrapper wrapper) {
        return ScanSettings.isModel1120Connected(wrapper);
    }

    /** A run without a chosen scenario lets the screen pick one. */
    public static boolean isAutoScenario() {
        String scenario = ReaderSession.getInstance().processParams.scenario;
        return scenario == null || scenario.isEmpty();
    }

    public static int getDefaultCamera(CaptureActivity3 activity, ScreenProfile profile) {
        return ScanSettings.getCameraId(activity, null);
    }

    /** The frame drawn over the preview: "none", "max", "document" or "id1". */
    public static String getFrameType(ScreenProfile profile, boolean multipage, int cameraId, int frontCameraId) {
        return ScanSettings.resolveMode(null, multipage, cameraId, frontCameraId, DocumentReader.instance().isCoreReady());
    }

    public static int getPreferredWidth(ScreenProfile profile) {
        Integer override = DocumentReader.instance().screenOptions.previewWidth;
        return override != null ? override : profile.width;
    }

    public static int getPreferredHeight(ScreenProfile profile) {
        Integer override = DocumentReader.instance().screenOptions.previewHeight;
        return override != null ? override : profile.height;
    }

    /** 2 selects the camera2 API. */
    public static int getCameraApi(int width, int height) {
        return ScanSettings.pickPreviewScale(width, height);
    }
}
