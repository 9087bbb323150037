package lorverix.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.di.ComponentManager;
import app.enrolment.actions.SuccessInjectListener;
import app.state.ViewModelStateHolder;
import app.ui2.BaseActivity;
import app.viewmodel.ViewModelFactories;
import provider.ValueProvider;

/* Injectable activity with dependency injection and ViewModel support */
public abstract class InjectableActivity 
        extends BaseActivity
        implements ValueProvider {

    /**
     * Volatile for the double-checked lock in componentManager; without it another thread could
     * see a partly built ComponentManager.
     */
    public volatile ComponentManager cachedComponent;
    public final Object componentLock = new Object();

    public boolean injected = false;

    public ViewModelStateHolder viewModelHolder;

    public InjectableActivity() {

        // Registered in the constructor so the listener is in place before any context is
        // available.
        addOnContextAvailableListener(new SuccessInjectListener(this, 1));
    }

    /**
     * Returns the component manager.
     */
    public final ComponentManager componentManager() {
        // At most one ComponentManager is created per activity, and once it exists the lock is
        // skipped.
        if (cachedComponent == null) {
            synchronized (componentLock) {
                if (cachedComponent == null) {
                    cachedComponent = new ComponentManager(this);
                }
            }
        }
        return cachedComponent;
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is set only when the Application implements ValueProvider; otherwise it stays
        // null, which onDestroy allows for.
        if (getApplication() instanceof ValueProvider) {
            viewModelHolder = this.componentManager().getStateHolder();
            if (viewModelHolder.needsExtras()){
                viewModelHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (viewModelHolder != null) {
            // The creation extras are dropped so the holder does not keep them once the activity
            // is destroyed.
            viewModelHolder.extras = null;
        }

    }

    @Override
    public final Object getComponent() {
        return this.componentManager().getComponent();
    }
}
