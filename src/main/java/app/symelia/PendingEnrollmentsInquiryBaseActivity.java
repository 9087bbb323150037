/*
 * Hilt-style base activity that creates its ActivityComponentManager lazily, injects through a
 * listener registered in the constructor, and routes default ViewModel creation through Hilt's
 * factory. The SavedStateHandleHolder is fetched in onCreate and cleared in onDestroy.
 */
package app.symelia;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;


import app.ui2.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class PendingEnrollmentsInquiryBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile so the double-checked null test in getComponentManager sees a fully built manager
     * from any thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public PendingEnrollmentsInquiryBaseActivity() {
        // Registered in the constructor, so the listener is in place before the activity receives
        // its context.
        addOnContextAvailableListener(new PendingEnrollmentsInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public SavedStateHandleHolder creationExtras;

    /**
     * Double-checked locking: the lock is taken only while the manager is null, and the second
     * check stops two threads from each building one.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation extras are attached only when the application also implements dagger.hilt.internal.GeneratedComponentManager and
        // the built holder reports ready.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager && (this.creationExtras =
            getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.creationExtras.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // creationExtras is null when onCreate never assigned it, hence the check.
        SavedStateHandleHolder creationExtras = this.creationExtras;
        if (creationExtras != null) {
            creationExtras.clear();
        }
    }
}
