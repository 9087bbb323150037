package facecapture;

import app.ui2.BaseActivity;
import app.enrollment.ui.ContextInjectionListener;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the exceptional face capture intro screen: creates its component manager lazily and
 * registers ContextInjectionListener with index 3, which injects the screen.
 */
public abstract class BaseIntroActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedState;

    public BaseIntroActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ContextInjectionListener(this, 3));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking on a volatile field, so only one manager is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.savedState = holder;
            if (holder.isInvalid()) {
                this.savedState.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This is null when onCreate did not set the holder because the application does not
        // implement dagger.hilt.internal.GeneratedComponentManager.
        if (this.savedState != null) {
            this.savedState.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
