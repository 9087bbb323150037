/*
 * Unchecked exception under GuardException carrying just a message.
 */
package app.strings;

public class KeyException extends GuardException {
    public KeyException(String message) {
        super(message);
    }
}
