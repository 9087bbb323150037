package image;

/**
 * The bounds of the image a metering region is given in (CameraController.setMeteringAreaAsync).
 */
public final class ImageBounds {
}
