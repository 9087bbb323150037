package app.util2;

/** Hands back the value that a wrapper holds. */
public interface Unwrapper {
    Object unwrap(Object o);
}
