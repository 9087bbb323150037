/*
 * Unchecked GuardException subtype that only forwards a message.
 */
package app.strings;

public class EncodeException extends GuardException {
    public EncodeException(String message) {
        super(message);
    }
}
