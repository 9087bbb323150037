package emailinfo;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import hilt.ActivityContextListener;

import ui.BaseActivity;

/**
 * Builds one e9.a_2 per activity on first use and passes its y() through.
 */
public abstract class ManagedComponentHostActivity extends BaseActivity implements h9.b_2 {
    public Ia.b_2 creationExtras;
    public volatile e9.a_2 componentManagerCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ManagedComponentHostActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this, 1));
    }

    public final e9.a_2 componentManager() {
        // Double-checked locking. The volatile field keeps the unlocked read consistent, and the
        // second null check under componentLock stops two threads each creating an e9.a_2.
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
        // creationExtras are set only when the application also implements h9.b_2 and a() returns
        // true.
        if (getApplication() instanceof h9.b_2 && (this.creationExtras = componentManager().b()).a()) {
            this.creationExtras.a = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Ia.b_2 creationExtras = this.creationExtras;
        // Clearing a drops the extras captured in onCreate, so this activity holds no reference to
        // them after destruction.
        if (creationExtras != null) {
            creationExtras.a = null;
        }
    }

    @Override
    public final Object y() {
        return componentManager().y();
    }
}
