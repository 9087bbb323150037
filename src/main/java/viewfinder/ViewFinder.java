package viewfinder;

import converter.RelativeRectConverter;

/**
 * The camera's view finder, the rectangle converter that CameraController uses.
 */
public final class ViewFinder implements RelativeRectConverter {
}
