/*
 * A base activity that wires in Hilt injection. The constructor registers an
 * ActivityInjectionListener; when the context becomes available, the listener uses the injected
 * flag to inject once through the component from getComponentManager. getComponentManager creates
 * the manager lazily. onCreate takes the saved-state holder from that manager and fills its extras
 * when it is invalid, and onDestroy clears it.
 */
package ui.injection;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

public abstract class InjectableActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock;

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder creationExtrasHolder;

    /**
     * Starts false, so the first context callback injects; the listener sets it to true before
     * injecting.
     */
    public boolean injected;

    public InjectableActivity() {
        super();
        // This is assigned before the listener is registered, because getComponentManager
        // synchronizes on it.
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ActivityInjectionListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the parent's factory with Hilt's activity factory, so view models are created
        // through it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when the application implements dagger.hilt.internal.GeneratedComponentManager is creationExtrasHolder set; otherwise it
        // stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            this.creationExtrasHolder = getComponentManager().getSavedStateHandleHolder();
            if (this.creationExtrasHolder.isInvalid()) {
                // Extras are set only when the holder reports itself invalid, so a holder that
                // already has extras keeps them.
                this.creationExtrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder e = this.creationExtrasHolder;
        // The null check covers an application that is not a GeneratedComponentManager, where
        // onCreate never set the holder.
        if (e != null) {
            e.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking on a volatile field, so at most one dagger.hilt.android.internal.managers.ActivityComponentManager is created and other
        // threads see it fully built.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }
}
