/*
 * GuardException subtype that adds no state beyond its message.
 */
package app.strings;

public class AuthException extends GuardException {
    public AuthException(String message) {
        super(message);
    }
}
