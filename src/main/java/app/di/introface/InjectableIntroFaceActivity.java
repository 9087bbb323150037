package app.di.introface;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.di.ComponentManager;
import app.flow.ContextAvailableListener;
import app.ui2.BaseActivity;
import app.viewmodel.ViewModelFactories;
import provider.ValueProvider;

/**
 * The face capture intro's injection base (the screen names it FaceBaseActivity): once its context
 * is available, ContextAvailableListener (kind 1) injects the screen through its component.
 */
public abstract class InjectableIntroFaceActivity extends BaseActivity implements ValueProvider {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    public volatile ComponentManager componentManagerInstance;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableIntroFaceActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }

    public final ComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof ValueProvider) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = componentManager().getHolder();
            this.savedStateHandleHolder = holder;
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object getComponent() {
        return componentManager().getComponent();
    }
}
