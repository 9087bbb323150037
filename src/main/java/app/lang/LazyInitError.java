/*
 * An Error subclass whose single constructor hands its message to Error.
 */
package app.lang;

public final class LazyInitError extends Error {
    public LazyInitError(String str) {
        super(str);
    }
}
