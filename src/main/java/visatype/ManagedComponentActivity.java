package visatype;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.injection.ActivityInjectorListener;

import app.ui2.BaseActivity;

/**
 * Creates at most one dagger.hilt.android.internal.managers.ActivityComponentManager per activity instance, lazily, and forwards y() to it.
 */
public abstract class ManagedComponentActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder creationExtras;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ManagedComponentActivity() {
        addOnContextAvailableListener(new ActivityInjectorListener(this, 1));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // The volatile read skips locking once the cache is set. The recheck under componentLock
        // keeps racing threads from building two dagger.hilt.android.internal.managers.ActivityComponentManager instances.
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManagerCache;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras are filled only if the application implements dagger.hilt.internal.GeneratedComponentManager and isInvalid() is true.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager && (this.creationExtras = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.creationExtras.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder creationExtras = this.creationExtras;
        // onDestroy nulls a so that the extras taken in onCreate are released.
        if (creationExtras != null) {
            creationExtras.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
