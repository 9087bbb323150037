package com.peltara.vellalio.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered while the settings observer runs: each time one of the app's activities comes back
 * to the front (for example after the user changed the screen lock in the system settings, which
 * no content observer reports), the observer's task runs again with its current params.
 */
public final class SettingsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final VellaLioSettingsObserver observer;

    public SettingsLifecycleCallbacks(VellaLioSettingsObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (observer.registered) {
            observer.configUpdater.scheduleVellaLioTask(observer.params);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
