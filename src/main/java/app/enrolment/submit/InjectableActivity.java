/*
 * Base for activities injected through a Hilt activity component. The constructor registers
 * ActivityContextListener with kind 0, so injection happens once the context is available. The
 * component manager is created lazily and shared, and generatedComponent exposes its component for
 * that listener to cast to ConfirmationActivityInjector. onCreate links the saved-state holder to
 * the default view-model creation extras, onDestroy clears it, and view models are built through
 * Hilt's activity factory.
 */
package app.enrolment.submit;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

public abstract class InjectableActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public final Object componentLock = new Object();
    /**
     * Volatile, so a manager published inside the lock is seen fully built by threads that read it
     * without locking.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager = null;
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder extrasHolder;
    /**
     * Set by ActivityContextListener before it injects, so injection runs at most once per
     * instance.
     */
    public boolean injected = false;

    public InjectableActivity() {
        super();
        addOnContextAvailableListener(new ActivityContextListener(this, 0));
    }
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the common path skips the lock, and the second check stops two
        // threads from each creating a manager.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory instead of replacing it, so view models without Hilt bindings
        // can still fall back to it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // extrasHolder is set only when the application implements dagger.hilt.internal.GeneratedComponentManager; otherwise it stays
        // null, which onDestroy allows.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            extrasHolder = componentManager().getSavedStateHandleHolder();
            // Extras are supplied only while the holder reports itself invalid, which avoids
            // overwriting extras it already has.
            if (extrasHolder.isInvalid()) {
                extrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            // Cleared after super.onDestroy, and skipped when onCreate never set the holder.
            extrasHolder.clear();
        }
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
