package app.session2;

import auth.ChallengeCallback;

/** The error reporter of a running challenge, over the callback that the challenge was given. */
public class CallbackErrorReporter extends RuntimeErrorReporter {

    public CallbackErrorReporter(ChallengeCallback callback) {
        super(callback);
    }
}
