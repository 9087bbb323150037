/*
 * Base activity that gives subclasses a Hilt activity component. The constructor registers a
 * RequestListenerFactory with index 0, which injects the activity once its context becomes
 * available. The component comes lazily from a shared ActivityComponentManager. Between onCreate
 * and onDestroy the activity owns a saved-state holder: onCreate seeds it with default view-model
 * creation extras and onDestroy clears it.
 */
package app.click;

import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseRequestActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile so the double-checked lock in getComponentManager never hands another thread a
     * half-built manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by RequestListenerFactory before it injects, so a second context callback skips
     * injection.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder creationExtrasHolder = null;

    public BaseRequestActivity() {
        // Registered in the constructor so the listener is in place before onCreate, when the
        // context first becomes available.
        addOnContextAvailableListener(new RequestListenerFactory(this, 0));
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory as the delegate to Hilt's activity view-model factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skipped unless the Application implements dagger.hilt.internal.GeneratedComponentManager; creationExtrasHolder then stays
        // null, which onDestroy checks.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder creationExtrasHolder = getComponentManager().getSavedStateHandleHolder();
            this.creationExtrasHolder = creationExtrasHolder;
            // An invalid holder has no extras yet, so it gets the activity's default creation
            // extras before any view model needs them.
            if (creationExtrasHolder.isInvalid()) {
                this.creationExtrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder creationExtras = this.creationExtrasHolder;
        if (creationExtras != null) {
            creationExtras.clear();
        }
    }

    public final Object getComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        return getComponent();
    }
}
