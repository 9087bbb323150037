/*
 * Unchecked GuardException subtype that only keeps a message.
 */
package app.strings;

public class IntegrityException extends GuardException {
    public IntegrityException(String message) {
        super(message);
    }
}
