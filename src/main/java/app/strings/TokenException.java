/*
 * Unchecked GuardException subtype that only stores a message.
 */
package app.strings;

public class TokenException extends GuardException {
    public TokenException(String message) {
        super(message);
    }
}
