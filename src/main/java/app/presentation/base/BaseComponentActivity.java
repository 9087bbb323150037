/*
 * Connects each activity subclass to Hilt. The constructor registers an injection listener that
 * runs once a context is available, onCreate then takes a saved-state holder from the component
 * manager and onDestroy clears it; generatedComponent and the holder lookup both go through
 * getComponentManager, so one manager serves the activity.
 */
package app.presentation.base;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.enrollment.ui3.InjectionListener;
import app.ui2.BaseActivity;
import provider.ValueProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Activity base that lazily builds its ActivityComponentManager and keeps the view-model creation extras
 * for the activity's lifetime.
 */
public abstract class BaseComponentActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public SavedStateHandleHolder creationExtras;
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public BaseComponentActivity() {
        addOnContextAvailableListener(new InjectionListener(this, 1));
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads each creating one.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models are created through Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the application is itself a Hilt component holder;
        // otherwise creationExtras stays null and onDestroy skips clearing.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.creationExtras = holder;
            if (holder.isInvalid()) {
                this.creationExtras.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.creationExtras;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
