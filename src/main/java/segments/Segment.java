package segments;

/**
 * A pending piece of a {@link camera.ResultQueue}'s list.
 */
public interface Segment {

    boolean isEmpty();
}
