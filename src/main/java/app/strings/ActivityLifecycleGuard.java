/*
 * Lifecycle callback object whose every Activity event is a native method. The constructor calls
 * native a and finalize calls native b, and the long ptr field is never read or written in Java
 * code.
 */
package app.strings;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleGuard implements Application.ActivityLifecycleCallbacks {
    private long ptr;

    private native void a();
    private native void b();

    public ActivityLifecycleGuard() {
        a();
    }

    @Override public void finalize() throws Throwable {
        try {
            // Called inside try, so super.finalize still runs if b throws.
            b();
        } finally {
            super.finalize();
        }
    }

    @Override public native void onActivityCreated(Activity activity, Bundle savedInstanceState);
    @Override public native void onActivityStarted(Activity activity);
    @Override public native void onActivityResumed(Activity activity);
    @Override public native void onActivityPaused(Activity activity);
    @Override public native void onActivityStopped(Activity activity);
    @Override public native void onActivitySaveInstanceState(Activity activity, Bundle outState);
    @Override public native void onActivityDestroyed(Activity activity);

    static {
        GuardInit.initIfNeeded();
        NativeRegistry.register(ActivityLifecycleGuard.class, 25043);
    }
}
