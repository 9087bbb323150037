package camera2;

/**
 * The camera could not be reached (the legacy camera API refused the camera's info).
 */
public final class CameraAccessException2 extends RuntimeException {
    public CameraAccessException2(Throwable cause) {
        super(cause);
    }
}
