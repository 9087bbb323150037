/*
 * Unchecked GuardException subtype that only passes its message upward.
 */
package app.strings;

public class NetworkException extends GuardException {
    public NetworkException(String message) {
        super(message);
    }
}
