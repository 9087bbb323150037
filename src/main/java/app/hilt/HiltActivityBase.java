package app.hilt;

import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity integrated with the app's dependency injection.
 *
 * <p>Resolves injected collaborators on demand through a lazily created
 * component manager.
 */
public abstract class HiltActivityBase extends BaseActivity implements h9.b_2 {

    /**
     * Created lazily. It is volatile so the unlocked read in getComponentManager sees a fully
     * built instance.
     */
    public volatile e9.a_2 componentManager;
    public final Object componentLock = new Object();
    public Ia.b_2 savedState;
    public boolean injected = false;

    public HiltActivityBase() {
        super();
        addOnContextAvailableListener(new HiltContextListener(this, 0));
    }

    /** Returns the shared component manager, creating it lazily if needed. */
    public final e9.a_2 getComponentManager() {
        // Double-checked locking means only one manager is ever created, even when the first calls
        // run concurrently.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new e9.a_2(this);
                }
            }
        }
        return componentManager;
    }

    /** Wraps the default view-model factory. */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is set only when the application implements h9.b_2. Otherwise savedState
        // stays null.
        if (getApplication() instanceof h9.b_2) {
            Ia.b_2 savedStateHandleHolder = getComponentManager().b();
            this.savedState = savedStateHandleHolder;
            if (savedStateHandleHolder.a()) {
                savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This is null when onCreate did not set the holder, so it has to be guarded.
        if (savedState != null) {
            savedState.a = null;
        }
    }

    @Override
    public final Object y() {
        return getComponentManager().y();
    }
}
