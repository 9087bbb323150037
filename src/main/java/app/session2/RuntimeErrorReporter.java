package app.session2;

import auth.ChallengeCallback;

/** The SDK's error reporter: the caller's callback, or none until a challenge sets one. */
public class RuntimeErrorReporter extends ErrorReporter {

    public RuntimeErrorReporter(ChallengeCallback callback) {
        super(callback);
    }
}
