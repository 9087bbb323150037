package lorverix.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.enrolment.actions.SuccessInjectListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.ui2.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/* Injectable activity with dependency injection and ViewModel support */
public abstract class InjectableActivity 
        extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Volatile for the double-checked lock in componentManager; without it another thread could
     * see a partly built ActivityComponentManager.
     */
    public volatile ActivityComponentManager cachedComponent;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder viewModelHolder;

    public InjectableActivity() {

        // Registered in the constructor so the listener is in place before any context is
        // available.
        addOnContextAvailableListener(new SuccessInjectListener(this, 1));
    }

    /**
     * Returns the component manager.
     */
    public final ActivityComponentManager componentManager() {
        // At most one ActivityComponentManager is created per activity, and once it exists the lock is
        // skipped.
        if (cachedComponent == null) {
            synchronized (componentLock) {
                if (cachedComponent == null) {
                    cachedComponent = new ActivityComponentManager(this);
                }
            }
        }
        return cachedComponent;
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is set only when the Application implements dagger.hilt.internal.GeneratedComponentManager; otherwise it stays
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
