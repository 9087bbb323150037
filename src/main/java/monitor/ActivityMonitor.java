package monitor;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Stand-in for the monitoring agent's activity hooks, which its build tool weaves into each
 * lifecycle method of the reader's activities (the agent itself is not in the tree). The hooks
 * report to the agent only, and the activities read nothing back, so here they do nothing.
 */
public final class ActivityMonitor {

    private ActivityMonitor() {
    }

    public static void onTouchEvent(MotionEvent event) {
    }

    public static void onConfigurationChanged(Activity activity) {
    }

    /** event: 0 create, 1 start, 3 pause, 4 stop, 5 restart. */
    public static void onLifecycleEvent(Activity activity, int event) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
