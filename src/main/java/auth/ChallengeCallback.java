/*
 * Receives the outcome of a challenge through one method per case: completion with a result,
 * protocol error, runtime error, timeout or cancellation.
 */
package auth;

import errors.ConfigThreatReporter;
import errors.ErrorHolder;
import errors.ErrorSummary;

public interface ChallengeCallback {
    void completed(ConfigThreatReporter completionResult);

    void protocolError(ErrorHolder errorHolder);

    void runtimeError(ErrorSummary errorSummary);

    void timedout();

    void cancelled();
}
