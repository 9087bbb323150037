package geometry;

/**
 * A rectangle handed to the face tracker (TrackHandler.addRectanglesForTracking).
 */
public final class TrackingRectangle {
}
