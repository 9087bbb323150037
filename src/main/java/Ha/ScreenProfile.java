package Ha;

/**
 * How the capture screen treats a scenario: automatic capture, a single page, face detection,
 * whether the BLE device is required, and the screen orientation it needs (0 any, 1 portrait,
 * 2 landscape).
 */
public final class ScreenProfile {
    public String name = "";
    public boolean autoCapture = true;
    public boolean singlePage;
    public boolean faceDetection;
    public boolean bleRequired;
    public int orientation;
    public int width = 1920;
    public int height = 1080;
}
