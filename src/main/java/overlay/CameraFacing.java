package overlay;

/**
 * Which way a camera faces.
 */
public enum CameraFacing {
    BACK,
    FRONT,
    EXTERNAL
}
