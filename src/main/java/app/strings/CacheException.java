/*
 * Unchecked GuardException subtype; its constructor only passes the message on.
 */
package app.strings;

public class CacheException extends GuardException {
    public CacheException(String message) {
        super(message);
    }
}
