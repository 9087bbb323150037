/*
 * Unchecked exception under GuardException with a message and nothing else.
 */
package app.strings;

public class AnalysisException extends GuardException {
    public AnalysisException(String message) {
        super(message);
    }
}
