/*
 * Contract for an error given as just a code and a message string.
 */
package errors;

public interface ErrorSummary {
    String getErrorCode();
    String getErrorMessage();
}
