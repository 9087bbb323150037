package app.hilt;

import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * What the Hilt bases of the screens whose base the first commit lacks share (HiltActivityBase's
 * body, less its injection): the activity component through Hilt's ActivityComponentManager.
 * Each screen's base registers its own injection when its context is available.
 */
public abstract class HiltScreenActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Created lazily. It is volatile so the unlocked read in getComponentManager sees a fully
     * built instance.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedState;
    public boolean injected = false;

    /** Returns the shared component manager, creating it lazily if needed. */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking means only one manager is ever created, even when the first calls
        // run concurrently.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /** Wraps the default view-model factory. */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is set only when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise savedState
        // stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedState = savedStateHandleHolder;
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null when onCreate did not set the holder, so it has to be guarded.
        if (savedState != null) {
            savedState.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
