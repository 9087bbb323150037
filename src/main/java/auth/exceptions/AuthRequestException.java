package auth.exceptions;

/** The SDK could not make or run an authentication request. */
public class AuthRequestException extends Exception {

    public AuthRequestException(String message) {
        super(message);
    }
}
