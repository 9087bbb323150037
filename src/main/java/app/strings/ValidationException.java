/*
 * GuardException subtype whose constructor just forwards its message.
 */
package app.strings;

public class ValidationException extends GuardException {
    public ValidationException(String message) {
        super(message);
    }
}
