package emailinfo;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import hilt.ActivityContextListener;

import app.ui2.BaseActivity;

/**
 * Builds one dagger.hilt.android.internal.managers.ActivityComponentManager per activity on first use and passes its y() through.
 */
public abstract class ManagedComponentHostActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder creationExtras;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ManagedComponentHostActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this, 1));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking. The volatile field keeps the unlocked read consistent, and the
        // second null check under componentLock stops two threads each creating an dagger.hilt.android.internal.managers.ActivityComponentManager.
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
        // creationExtras are set only when the application also implements dagger.hilt.internal.GeneratedComponentManager and isInvalid() returns
        // true.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager && (this.creationExtras = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.creationExtras.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder creationExtras = this.creationExtras;
        // Clearing a drops the extras captured in onCreate, so this activity holds no reference to
        // them after destruction.
        if (creationExtras != null) {
            creationExtras.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** What the back key does on the e-mail screens; they override it. */
    @Override
    public void onBackAction() {
        handleBackPress();
    }

    public void handleBackPress() {
        super.onBackAction();
    }
}
