package app.lang;

/**
 * Turns one value of a stream into the value (or stream) that follows from it.
 */
public interface OutputConverter {
    Object convertOutput(Object output);
}
