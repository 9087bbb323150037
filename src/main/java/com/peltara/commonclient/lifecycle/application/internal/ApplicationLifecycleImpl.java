/*
 * Observes the androidx lifecycle it is registered on. On create, start and stop events it builds
 * an ApplicationLifecycleEvent with level 1, 2 or 3 respectively.
 */
package com.peltara.commonclient.lifecycle.application.internal;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonclient.lifecycle.application.ApplicationLifecycleEvent;

/**
 * Class to listen to application lifecycle state changes.
 */
@ApplicationScope
public class ApplicationLifecycleImpl implements LifecycleObserver {

    /**
     * Each handler is linked to its event by the OnLifecycleEvent annotation, not by the method
     * name.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        new ApplicationLifecycleEvent(1);
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        new ApplicationLifecycleEvent(2);
        throw null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        new ApplicationLifecycleEvent(3);
        throw null;
    }
}
