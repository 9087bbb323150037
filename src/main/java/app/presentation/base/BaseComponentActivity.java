package app.presentation.base;

import app.checkout.util.CreationExtras;
import app.di.ComponentManager;
import app.enrollment.ui3.InjectionListener;
import app.ui2.BaseActivity;
import provider.ValueProvider;
import viewmodel.ViewModelFactories;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Activity base that lazily builds its ComponentManager and keeps the view-model creation extras
 * for the activity's lifetime.
 */
public abstract class BaseComponentActivity extends BaseActivity implements ValueProvider {
    public CreationExtras creationExtras;
    public volatile ComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public BaseComponentActivity() {
        // Registered in the constructor so the listener runs as soon as a context exists, before
        // onCreate completes.
        addOnContextAvailableListener(new InjectionListener(this, 1));
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking. The field is volatile, so a second thread cannot see a
        // half-built manager, and only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only applications that implement ValueProvider get the holder.
        if (getApplication() instanceof ValueProvider) {
            CreationExtras holder = getComponentManager().getCreationExtras();
            this.creationExtras = holder;
            // An invalid holder is refilled with this activity's default creation extras.
            if (holder.isInvalid()) {
                this.creationExtras.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CreationExtras holder = this.creationExtras;
        if (holder != null) {
            // Drops the extras so the holder does not keep a reference to this activity after
            // destruction.
            holder.extras = null;
        }
    }

    @Override
    public final Object get2() {
        return getComponentManager().get2();
    }
}
