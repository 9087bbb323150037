/*
 * GuardException subtype whose constructor only forwards the message.
 */
package app.strings;

public class JsonException extends GuardException {
    public JsonException(String message) {
        super(message);
    }
}
