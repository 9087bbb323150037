/*
 * GuardException subtype with a message-only constructor.
 */
package app.strings;

public class GateException extends GuardException {
    public GateException(String message) {
        super(message);
    }
}
