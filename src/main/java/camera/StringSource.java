package camera;

/**
 * A source of a string that overrides a resource string; null means no override.
 */
public interface StringSource {

    String value();
}
