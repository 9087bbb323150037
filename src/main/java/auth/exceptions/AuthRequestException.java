package auth.exceptions;

/** The SDK could not make or run an authentication request (unchecked: ThreeDsController reads the
 * request parameters without handling it). */
public class AuthRequestException extends RuntimeException {

    public AuthRequestException(String message) {
        super(message);
    }
}
