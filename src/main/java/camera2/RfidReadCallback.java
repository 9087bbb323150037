package camera2;

/**
 * The argument that the face capture arguments hand to SystemCameraProvider, which ignores it.
 */
public final class RfidReadCallback {
}
