package lorverix.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.enrolment.actions.SuccessInjectListener;
import app.ui2.BaseActivity;

/* Injectable activity with dependency injection and ViewModel support */
public abstract class InjectableActivity 
        extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Volatile for the double-checked lock in componentManager; without it another thread could
     * see a partly built ComponentManager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponent;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelHolder;

    public InjectableActivity() {

        // Registered in the constructor so the listener is in place before any context is
        // available.
        addOnContextAvailableListener(new SuccessInjectListener(this, 1));
    }

    /**
     * Returns the component manager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // At most one ComponentManager is created per activity, and once it exists the lock is
        // skipped.
        if (cachedComponent == null) {
            synchronized (componentLock) {
                if (cachedComponent == null) {
                    cachedComponent = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return cachedComponent;
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is set only when the Application implements GeneratedComponentManager; otherwise it stays
        // null, which onDestroy allows for.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            viewModelHolder = this.componentManager().getSavedStateHandleHolder();
            if (viewModelHolder.isInvalid()){
                viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (viewModelHolder != null) {
            // The creation extras are dropped so the holder does not keep them once the activity
            // is destroyed.
            viewModelHolder.clear();
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }
}
