package app.session2;

import auth.ChallengeCallback;

/** Hands the outcome of a challenge to the caller's callback, when there is one. */
public class ErrorReporter {

    public final ChallengeCallback callback;

    public ErrorReporter(ChallengeCallback callback) {
        this.callback = callback;
    }

    public void runtimeError(ExceptionErrorInfo info) {
        if (callback != null) {
            callback.runtimeError(info);
        }
    }

    public void protocolError(ProtocolErrorInfo info) {
        if (callback != null) {
            callback.protocolError(info);
        }
    }

    public void timedout() {
        if (callback != null) {
            callback.timedout();
        }
    }
}
