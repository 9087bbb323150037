package xa;

import android.app.Activity;

/**
 * Checks made by the capture screen before it reports its outcome.
 */
public final class ConfigChecker {

    private ConfigChecker() {
    }

    /**
     * A capture can only report to a completion callback that has been set.
     */
    public static boolean hasCallback(Object completion) {
        return completion != null;
    }

    /**
     * The results can be shown when a callback will receive them and the screen is not
     * finishing. The processing listener is a second receiver and is not required.
     */
    public static boolean canShowResults(Activity activity, Object callback, Object processingListener, boolean finishing) {
        return callback != null && activity != null && !finishing && !activity.isFinishing();
    }
}
