/*
 * Hilt base for the service-unavailable screen. It lazily builds one activity component per
 * instance. It registers ActivityInjectorListener with case 0, so injection runs through
 * ServiceNotAvailableInjector once the context is available. It routes view-model creation through
 * Hilt's factory, and it sets up the saved-state holder in onCreate and clears it in onDestroy.
 */
package app.injection;

import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/** Base for the service-unavailable screen, injecting into it once its context is available. */
public abstract class ServiceNotAvailableBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set by ActivityInjectorListener case 0 before it injects, so a second context callback skips
     * injection.
     */
    public boolean injected;
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedState;

    public ServiceNotAvailableBaseActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        // Case 0 makes the listener cast this instance to ServiceNotAvailableActivity, so a
        // subclass must be that activity.
        addOnContextAvailableListener(new ActivityInjectorListener(this, 0));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking on componentLock; because componentManager is volatile, the
        // created manager is visible to other threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is set only when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise savedState
        // stays null, which is why onDestroy checks it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.savedState = holder;
            // When the holder reports itself invalid, it is given the default creation extras.
            if (holder.isInvalid()) {
                this.savedState.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.savedState != null) {
            this.savedState.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
