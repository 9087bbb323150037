/*
 * Base activity that connects its subclasses to Hilt. The constructor registers an
 * ActivityInjectorListener that runs once a context is available, and componentManager builds the
 * activity component on first use. onCreate binds the saved-state holder used for view models, and
 * onDestroy releases it. The default view model factory is wrapped by Hilt's activity factory so
 * injected view models can be supplied, and generatedComponent delegates to the lazily built
 * manager.
 */
package app.medicalreport;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.injection.ActivityInjectorListener;
import app.ui2.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;


public abstract class InjectableActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

    public final Object lock;
    /**
     * volatile lets the double-checked creation publish a fully built manager to every thread that
     * reads it.
     */
    public volatile ActivityComponentManager manager;
    public SavedStateHandleHolder creationExtras;
    public boolean initialized;

    public InjectableActivityBase() {
        this.lock = new Object();
        this.initialized = false;
        addOnContextAvailableListener(new ActivityInjectorListener(this, 2));
    }

    // Lazily creates the component manager once, guarded by double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (this.manager == null) {
            synchronized (this.lock) {
                if (this.manager == null) {
                    this.manager = new ActivityComponentManager(this);
                }
            }
        }
        return this.manager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the application is itself a Hilt component manager;
        // otherwise creationExtras stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder e = componentManager().getSavedStateHandleHolder();
            this.creationExtras = e;
            // An invalid holder is given this activity's default view model creation extras before
            // use.
            if (e.isInvalid()) {
                this.creationExtras.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder e = this.creationExtras;
        // The holder is null when onCreate skipped it, so clearing depends on that check.
        if (e != null) {
            e.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
