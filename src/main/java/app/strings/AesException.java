/*
 * GuardException subtype whose constructor just forwards its message.
 */
package app.strings;

public class AesException extends GuardException {
    public AesException(String message) {
        super(message);
    }
}
