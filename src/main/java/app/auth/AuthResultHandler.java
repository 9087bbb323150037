package app.auth;

import app.api.errors.ErrorCodeException;
import app.auth2.AuthResult;
import app.util2.Publisher;

/**
 * Hands an auth response on: a result goes to results, an error to errors. target is the call it
 * is waiting on, if any.
 */
public final class AuthResultHandler {
    public final Publisher<AuthResult> results;
    public final Publisher<ErrorCodeException> errors;
    public Object target;

    public AuthResultHandler(Publisher<AuthResult> results, Publisher<ErrorCodeException> errors) {
        this.results = results;
        this.errors = errors;
    }

    public void deliverError(ErrorCodeException error) {
        errors.publish(error);
    }
}
