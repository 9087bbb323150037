package converter;

/**
 * Converts rectangles between the camera frame and the view (CameraController keeps one).
 */
public interface RelativeRectConverter {
}
