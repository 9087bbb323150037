package app.enrollment.ui;

import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.checkout.util.CreationExtras;
import app.di.ComponentManager;
import provider.ValueProvider;
import viewmodels.ViewModelFactories;

/**
 * Activity base that injects itself through ContextInjectionListener index 0 and owns a lazily
 * built component manager.
 */
public abstract class BaseEnrollmentActivity extends BaseActivity implements ValueProvider {
    /**
     * Volatile so the unlocked null check in getComponentManager never sees a half-built manager.
     */
    public volatile ComponentManager componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();
    public CreationExtras creationExtrasHolder = null;

    public BaseEnrollmentActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new ContextInjectionListener(this, 0));
    }

    // Lazily creates the component manager with double-checked locking.
    public final ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Skipped unless the Application implements ValueProvider; creationExtrasHolder then stays
        // null, which onDestroy checks.
        if (getApplication() instanceof ValueProvider) {
            CreationExtras creationExtrasHolder = getComponentManager().getCreationExtras();
            this.creationExtrasHolder = creationExtrasHolder;
            if (creationExtrasHolder.isSet()) {
                this.creationExtrasHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CreationExtras creationExtras = this.creationExtrasHolder;
        if (creationExtras != null) {
            // Clears the held extras so the holder keeps nothing from this activity after
            // destruction.
            creationExtras.extras = null;
        }
    }

    public final Object getComponent() {
        return getComponentManager().getComponent();
    }

    @Override
    public final Object get2() {
        return getComponent();
    }
}
