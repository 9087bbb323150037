/*
 * Base unchecked exception for the guard's exception types; it stores only a message.
 */
package app.strings;

public class GuardException extends RuntimeException {
    public GuardException(String message) {
        super(message);
    }
}
