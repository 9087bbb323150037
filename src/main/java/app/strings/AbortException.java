/*
 * Unchecked GuardException subtype that only passes its message upward.
 */
package app.strings;

public class AbortException extends GuardException {
    public AbortException(String message) {
        super(message);
    }
}
