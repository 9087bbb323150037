package app.injection;

import app.ui2.BaseActivity;
import app.enrollment.ui.ContextInjectionListener;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that creates its component manager lazily and registers ContextInjectionListener
 * with index 1.
 */
public abstract class GeneratedBaseActivity extends BaseActivity implements h9.b_2 {

    public volatile e9.a_2 componentManager;
    public final Object componentLock;
    public boolean injected;
    public Ia.b_2 savedState;

    public GeneratedBaseActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ContextInjectionListener(this, 1));
    }

    public final e9.a_2 getComponentManager() {
        // Double-checked locking on a volatile field, so only one manager is ever created.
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
        // This is null when onCreate did not set the holder because the application does not
        // implement h9.b_2.
        if (this.savedState != null) {
            this.savedState.a = null;
        }
    }

    @Override
    public final Object y() {
        return getComponentManager().y();
    }
}
