package app.injection;

import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/** Base for the service-unavailable screen, injecting into it once its context is available. */
public abstract class ServiceNotAvailableBaseActivity extends BaseActivity implements h9.b_2 {

    public volatile e9.a_2 componentManager;
    public final Object componentLock;
    public boolean injected;
    public Ia.b_2 savedState;

    public ServiceNotAvailableBaseActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        // Injection runs from ActivityInjectorListener case 0 once the context becomes available,
        // and only once.
        addOnContextAvailableListener(new ActivityInjectorListener(this, 0));
    }

    public final e9.a_2 getComponentManager() {
        // Double-checked locking on a volatile field, so only one manager is created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new e9.a_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is set only when the application implements h9.b_2. Otherwise savedState
        // stays null, which is why onDestroy checks it.
        if (getApplication() instanceof h9.b_2) {
            Ia.b_2 holder = getComponentManager().b();
            this.savedState = holder;
            if (holder.a()) {
                this.savedState.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.savedState != null) {
            this.savedState.a = null;
        }
    }

    @Override
    public final Object y() {
        return getComponentManager().y();
    }
}
