package app.camera;

/**
 * Host of a camera fragment: receives each preview frame and the camera's start and stop.
 */
public interface FrameListener {
    void onFrame(byte[] data);

    void onStateChanged(boolean started);
}
