/*
 * Base activity for the invoice details screen, wired into Hilt. The constructor registers an
 * InvoiceDetailsInjector that injects the activity once its context exists. getComponentManager
 * lazily builds the single ActivityComponentManager behind generatedComponent, the view-model
 * factory and the saved-state holder. onCreate fetches that holder and seeds it with default
 * creation extras when it is invalid, and onDestroy clears it. componentLock and injected are set
 * in the constructor, before the injector is registered, so they exist before its first context
 * callback.
 */
package app.invoice;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

public abstract class BaseInvoiceDetailsActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Monitor guarding the one-time creation of componentManager.
     */
    public final Object componentLock;
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully published instance.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder extrasHolder;
    /**
     * Set by InvoiceDetailsInjector so that injection runs only once.
     */
    public boolean injected;

    public BaseInvoiceDetailsActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new InvoiceDetailsInjector(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the activity's default factory with Hilt's, so injected view models can be created
        // through ViewModelProvider.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // extrasHolder stays null when the application does not implement dagger.hilt.internal.GeneratedComponentManager, and onDestroy
        // allows for that.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder extrasHolder = getComponentManager().getSavedStateHandleHolder();
            this.extrasHolder = extrasHolder;
            // Extras are set only when the holder reports them invalid; otherwise the ones it
            // already has stay.
            if (extrasHolder.isInvalid()) {
                this.extrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder creationExtras = this.extrasHolder;
        if (creationExtras != null) {
            creationExtras.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
