/*
 * Wraps an ErrorDetails in a checked exception so payment failures can be thrown while keeping the
 * structured code, message and details.
 */
package app.payment2;

import java.util.Objects;

import app.strings.NativeCore;

public final class ErrorDetailsException extends Exception {

    public final ErrorDetails error;

    public ErrorDetailsException(final ErrorDetails data) {
        // The exception message joins the code's string form and the message with a separator.
        // data must be non-null because its fields are read here.
        super(data.code + NativeCore.d(1519291438) + data.message);
        error = data;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Equality and hashCode depend only on the wrapped ErrorDetails, not on the stack trace or
        // the message.
        if (o == null || getClass() != o.getClass()) return false;
        ErrorDetailsException that = (ErrorDetailsException) o;
        return Objects.equals(this.error, that.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error);
    }

}
