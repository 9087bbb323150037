/*
 * Contract for an error given as code, description and detail strings.
 */
package errors;

public interface ErrorDetails {
    String getErrorCode();
    String getErrorDescription();
    String getErrorDetails();
}
