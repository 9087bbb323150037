package lifecycle;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the monitoring agent's fragment hooks, woven into the lifecycle methods of the
 * reader's camera fragments like monitor.ActivityMonitor's activity hooks (the agent is not in
 * the tree). The hooks report to the agent only and nothing is read back, so they do nothing.
 */
public final class LifecycleTracker {

    private LifecycleTracker() {
    }

    /** state: 0 start, 1 stop, 2 pause, 3 resume. */
    public static void onStateChanged(Fragment fragment, int state) {
    }
}
