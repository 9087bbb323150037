/*
 * Gives access to an ErrorDetails object describing an error.
 */
package errors;

public interface ErrorHolder {
    ErrorDetails getErrorMessage();
}
