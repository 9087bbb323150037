/*
 * Unchecked GuardException subtype that only stores a message.
 */
package app.strings;

public class AddressException extends GuardException {
    public AddressException(String message) {
        super(message);
    }
}
