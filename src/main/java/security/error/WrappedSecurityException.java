/*
 * Lets a GeneralSecurityException travel as an IOException with a fixed message.
 */
package security.error;

import java.io.IOException;
import java.security.GeneralSecurityException;

import app.strings.ActionHolder;

/**
 * An IOException that holds a GeneralSecurityException as its cause.
 */
public final class WrappedSecurityException extends IOException {
    public final GeneralSecurityException cause;

    public WrappedSecurityException(GeneralSecurityException cause) {
        super(ActionHolder.getString(1922498249));
        this.cause = cause;
    }

    /**
     * Overridden because the cause is kept in this class's own field and is not passed to the
     * superclass constructor.
     */
    @Override
    public final Throwable getCause() {
        return cause;
    }
}
