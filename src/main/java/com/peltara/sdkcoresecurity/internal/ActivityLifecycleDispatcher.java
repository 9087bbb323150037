/*
 * Adapts the platform activity lifecycle callbacks to the SDK's listener interface. It forwards
 * only the created, resumed and paused events, in list order, to every listener in the supplied
 * list. The activity and bundle arguments are not passed on, and started, stopped, save-state and
 * destroyed events are ignored.
 */
package com.peltara.sdkcoresecurity.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.peltara.sdkcoresecurity.ActivityLifecycleCallbacksListener;

import java.util.List;

/**
 * An {@code Application.ActivityLifecycleCallbacks} implementation that dispatches lifecycle
 * events to a list of {@link ActivityLifecycleCallbacksListener}.
 */
public final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Kept by reference as given, so changes the owner makes to the list are seen on the next
     * event; a null list turns every callback into a no-op.
     */
    public final List<ActivityLifecycleCallbacksListener> listeners;

    public ActivityLifecycleDispatcher(List<ActivityLifecycleCallbacksListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (listeners != null) {
            for (ActivityLifecycleCallbacksListener listener : listeners) {
                listener.onActivityCreated();
            }
        }
    }

    /**
     * Left empty, so listeners never hear about starts; the same holds for the other empty
     * callbacks below.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (listeners != null) {
            for (ActivityLifecycleCallbacksListener listener : listeners) {
                listener.onActivityResumed();
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (listeners != null) {
            for (ActivityLifecycleCallbacksListener listener : listeners) {
                listener.onActivityPaused();
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
