package com.appdynamics.eumagent.runtime;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Stand-in for the AppDynamics agent's instrumentation hooks (appdynamics-runtime is not served),
 * which screens call from their touch, configuration and lifecycle methods so that the agent can
 * report user interactions to its monitoring server. No monitoring server is here: the hooks
 * record nothing and send nothing.
 */
public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static void onTouchEvent(MotionEvent event) {
    }

    public static void onConfigurationChanged(Activity activity) {
    }

    /** code: the lifecycle stage (0 create, 1 start, 3 pause, 4 stop, 5 restart). */
    public static void onLifecycleEvent(Activity activity, int code) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
