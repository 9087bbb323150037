/*
 * Lets CalibrationSuccessActivity take part in Hilt injection. It lazily builds one
 * ActivityComponentManager and injects exactly once when a context first becomes available. It
 * also wires Hilt's view-model factory and saved-state extras into the lifecycle. The holder
 * fetched in onCreate is kept in a field so onDestroy can clear it.
 */
package app.enrolment.actions;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.ui2.BaseActivity;
import provider.ValueProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltCalibrationSuccessActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public SavedStateHandleHolder extrasHolder;
    /**
     * volatile, so the unsynchronized first check in getComponentManager sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * SuccessInjectListener sets this before injecting, so a repeated context-available callback
     * does not inject a second time.
     */
    public boolean injected = false;
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
    public HiltCalibrationSuccessActivity() {
        super();
        // Registering in the constructor, before onCreate, lets injection run as soon as the
        // context is attached.
        addOnContextAvailableListener(new SuccessInjectListener(this, 0));
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: only the first caller takes componentLock, and the inner check
        // stops two threads from each creating a manager.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an application that provides a generated component gives a holder here. Otherwise
        // extrasHolder stays null and onDestroy skips clearing.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            final SavedStateHandleHolder obj = this.extrasHolder = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder gets this activity's default view-model creation extras.
            if (obj.isInvalid()) {
                obj.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final SavedStateHandleHolder holder = this.extrasHolder;
        if (holder != null) {
            // Clearing in onDestroy releases the holder tied to this activity instance.
            holder.clear();
        }
    }
}
