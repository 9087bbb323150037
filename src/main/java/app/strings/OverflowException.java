/*
 * GuardException subtype carrying only a message.
 */
package app.strings;

public class OverflowException extends GuardException {
    public OverflowException(String message) {
        super(message);
    }
}
