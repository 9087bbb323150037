package functions;

/**
 * A one-argument function.
 */
public interface Transform {

    Object apply(Object value);
}
