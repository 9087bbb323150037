package metering;

/**
 * A region of the frame for the camera's light metering (CameraController.setMeteringAreaAsync).
 */
public final class MeteringRegion {
}
