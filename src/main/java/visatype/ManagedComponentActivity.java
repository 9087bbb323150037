package visatype;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.injection.ActivityInjectorListener;

import ui.BaseActivity;

/**
 * Creates at most one e9.a_2 per activity instance, lazily, and forwards y() to it.
 */
public abstract class ManagedComponentActivity extends BaseActivity implements h9.b_2 {
    public Ia.b_2 creationExtras;
    public volatile e9.a_2 componentManagerCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ManagedComponentActivity() {
        addOnContextAvailableListener(new ActivityInjectorListener(this, 1));
    }

    public final e9.a_2 componentManager() {
        // The volatile read skips locking once the cache is set. The recheck under componentLock
        // keeps racing threads from building two e9.a_2 instances.
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = new e9.a_2(this);
                }
            }
        }
        return this.componentManagerCache;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras are filled only if the application implements h9.b_2 and a() is true.
        if (getApplication() instanceof h9.b_2 && (this.creationExtras = componentManager().b()).a()) {
            this.creationExtras.a = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Ia.b_2 creationExtras = this.creationExtras;
        // onDestroy nulls a so that the extras taken in onCreate are released.
        if (creationExtras != null) {
            creationExtras.a = null;
        }
    }

    @Override
    public final Object y() {
        return componentManager().y();
    }
}
