/*
 * GuardException subtype with no state beyond its message.
 */
package app.strings;

public class MemoryException extends GuardException {
    public MemoryException(String message) {
        super(message);
    }
}
