/*
 * GuardException subtype carrying only a message string.
 */
package app.strings;

public class DecodeException extends GuardException {
    public DecodeException(String message) {
        super(message);
    }
}
