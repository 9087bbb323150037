package app.session2;

import android.app.Activity;

/**
 * Cancels the challenge off the UI thread: it tells the engine, reports the cancellation to the
 * caller's callback, closes the progress dialog and the screen.
 */
public class DismissThread extends Thread {

    public final ChallengeActivity owner;
    public final Activity activity;

    public DismissThread(ChallengeActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkAdapter adapter = SdkAdapter.instance;
        try {
            SessionManager session = adapter.core;
            if (session != null && session.session != null) {
                session.session.engine.cancel();
            }
        } catch (RuntimeException e) {
            adapter.logError(StringDecoder.describeException(e));
        }
        ErrorReporter reporter = adapter.getErrorReporter();
        if (reporter.callback != null) {
            reporter.callback.cancelled();
        }
        ChallengeActivity.sendDismissMessage(owner);
        activity.finish();
    }
}
