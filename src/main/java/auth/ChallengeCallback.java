package auth;

import errors.CompletionResult;
import errors.ErrorHolder;
import errors.ErrorSummary;

public interface ChallengeCallback {
    void completed(CompletionResult completionResult);

    void protocolError(ErrorHolder errorHolder);

    void runtimeError(ErrorSummary errorSummary);

    void timedout();

    void cancelled();
}
