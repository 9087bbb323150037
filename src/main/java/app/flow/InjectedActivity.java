/*
 * Hilt-injected activity base whose injection runs from the kind 0 ContextAvailableListener, which
 * reads generatedComponent and sets injected. onCreate takes the SavedStateHandleHolder from the
 * component manager and gives it creation extras when it is invalid. onDestroy clears that holder,
 * and ViewModels come through Hilt's activity factory wrapping the default one.
 */
package app.flow;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.ui2.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import provider.ValueProvider;

/**
 * Registers its own injection listener and creates its ActivityComponentManager lazily, once per instance.
 */
public abstract class InjectedActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    /**
     * volatile lets the unlocked first check in componentManager see a fully constructed manager
     * once another thread has set it.
     */
    public volatile ActivityComponentManager componentManagerInstance;
    public final Object componentLock = new Object();
    /**
     * Set true by ContextAvailableListener before injecting, so a second context callback does not
     * inject again.
     */
    public boolean injected = false;

    public InjectedActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 0));
    }

    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so two threads that both saw null create only one
                // manager.
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }

        return componentManagerInstance;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when the Application is not a Hilt component manager; savedStateHandleHolder
        // then stays null and onDestroy does nothing.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            ActivityComponentManager componentManager = componentManager();
            dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = componentManager.getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Creation extras are assigned only when holder.isInvalid() returns true.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    /**
     * Delegates to the component manager.
     *
     * @return the component
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
