/*
 * Lists cameras by integer id, and reports their count and which one faces front.
 */
package camera2;

public interface CameraProvider {

    boolean isCameraIdValid(int i);

    int getCameraCount();

    boolean isFrontCamera(int i);

    int getFrontCameraId();
}
