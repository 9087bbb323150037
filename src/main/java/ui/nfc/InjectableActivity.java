/*
 * Base activity that connects to Hilt dependency injection. It lazily creates an
 * ActivityComponentManager, exposes that manager's generated component, and routes view model
 * creation through Hilt's activity factory. On creation it fetches the SavedStateHandleHolder from
 * the component manager, and on destruction it clears that holder.
 */
package ui.nfc;

import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.enrollment.ui2.ActivityContextListener;

public abstract class InjectableActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder contextHolder;
    /**
     * Volatile so that the unlocked first null check in componentManager sees a fully built
     * manager published by another thread.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentCache;
    public final Object lock = new Object();
    public boolean ready = false;

    public InjectableActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        this.addOnContextAvailableListener(new ActivityContextListener(this, 2));
    }

    // Created lazily with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (this.componentCache == null) {
            Object lock = this.lock;
            synchronized(lock) {
                if (this.componentCache == null) {
                    this.componentCache = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }

        return this.componentCache;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's DefaultViewModelFactories, which builds the
        // factory returned here.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise contextHolder stays null,
        // which onDestroy checks for.
        if (this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            this.contextHolder = this.componentManager().getSavedStateHandleHolder();
            if (this.contextHolder.isInvalid()) {
                // The creation extras are stored only when contextHolder.isInvalid() is true.
                this.contextHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder contextHolder = this.contextHolder;
        if (contextHolder != null) {
            contextHolder.clear();
        }

    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily created manager, so calling this first also creates that
        // manager.
        return this.componentManager().generatedComponent();
    }
}
