package app.medicalreport;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.checkout.util.CreationExtras;
import app.di.ComponentManager;
import app.injection.ActivityInjectorListener;
import app.ui2.BaseActivity;

import viewmodels.ViewModelFactories;

import provider.ValueProvider;

public abstract class InjectableActivityBase extends BaseActivity implements ValueProvider {

    public final Object lock;
    /**
     * volatile lets the double-checked lock in componentManager publish a fully built manager to
     * other threads.
     */
    public volatile ComponentManager manager;
    public CreationExtras creationExtras;
    public boolean initialized;

    public InjectableActivityBase() {
        this.lock = new Object();
        this.initialized = false;
        // Registered in the constructor so injection runs on the first context-available event.
        addOnContextAvailableListener(new ActivityInjectorListener(this, 2));
    }

    // Lazily creates the component manager once, guarded by double-checked locking.
    public final ComponentManager componentManager() {
        if (this.manager == null) {
            synchronized (this.lock) {
                if (this.manager == null) {
                    this.manager = new ComponentManager(this);
                }
            }
        }
        return this.manager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras are tracked only when the application provides values; otherwise creationExtras
        // stays null and onDestroy skips clearing.
        if (getApplication() instanceof ValueProvider) {
            CreationExtras e = componentManager().getCreationExtras();
            this.creationExtras = e;
            // The holder gets this activity's default extras only when it reports ready.
            if (e.isReady()) {
                this.creationExtras.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CreationExtras e = this.creationExtras;
        // Drops the extras reference on destroy so the shared holder does not keep this activity's
        // extras.
        if (e != null) {
            e.extras = null;
        }
    }

    @Override
    public final Object provide() {
        return componentManager().provide();
    }
}
