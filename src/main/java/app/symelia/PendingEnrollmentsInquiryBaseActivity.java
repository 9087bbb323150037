package app.symelia;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.di.ComponentManager;

import holder.ExtrasHolder;

import provider.ValueProvider;

import ui.BaseActivity;

import viewmodel.ViewModelFactories;

/**
 * Base for the inquiry activity. It registers injection on context availability and builds its
 * component manager lazily.
 */
public abstract class PendingEnrollmentsInquiryBaseActivity extends BaseActivity implements ValueProvider {
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public PendingEnrollmentsInquiryBaseActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available during creation.
        addOnContextAvailableListener(new PendingEnrollmentsInjector(this));
    }

    @Override
    public final Object getComponent() {
        return getComponentManager().getComponent();
    }

    public ExtrasHolder creationExtras;

    /**
     * Double-checked locking. The volatile field lets other threads see the built manager without
     * taking the lock on every call.
     */
    public final ComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation extras are attached only when the application also implements ValueProvider and
        // the built holder reports ready.
        if (getApplication() instanceof ValueProvider && (this.creationExtras =
            getComponentManager().build()).isReady()) {
            this.creationExtras.extras = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the extras on destroy drops the holder's reference to them.
        ExtrasHolder creationExtras = this.creationExtras;
        if (creationExtras != null) {
            creationExtras.extras = null;
        }
    }
}
