/*
 * A NullPointerException subtype, built with no message or with one passed up.
 */
package app.lang;

public final class NullValueException extends NullPointerException {
    public NullValueException() {
    }

    public NullValueException(String str) {
        super(str);
    }
}
