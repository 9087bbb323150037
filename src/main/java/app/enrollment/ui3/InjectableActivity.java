/*
 * Provides an activity base whose dependency injection runs through a lazily created
 * ActivityComponentManager. The constructor registers an InjectionListener, and once the context
 * is available that listener injects through generatedComponent(), which creates the manager on
 * first use. In onCreate the saved-state holder is taken from the manager and, if invalid, given
 * the default view-model creation extras; onDestroy clears it again. View models obtained without
 * an explicit factory go through Hilt's activity factory built over the platform default.
 */
package app.enrollment.ui3;

import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base activity that owns its activity component manager and gets injected
 * once its context becomes available.
 */
public abstract class InjectableActivity extends BaseActivity
        implements GeneratedComponentManager<Object> {

    /* -------------------------------------------------------------------------
     * State
     * ----------------------------------------------------------------------- */
    public final Object componentLock = new Object();

    /**
     * Volatile so the unlocked first read in componentManager() sees a fully built manager
     * published by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by InjectionListener before it injects, so a repeated context-available callback does
     * not inject a second time.
     */
    public boolean injected = false;
    /**
     * Stays null unless onCreate found an Application implementing GeneratedComponentManager;
     * onDestroy checks for that.
     */
    public SavedStateHandleHolder extrasHolder;


    /* -------------------------------------------------------------------------
     * Construction / lifecycle wiring
     * ----------------------------------------------------------------------- */
    public InjectableActivity() {
        // Variant 0 of the listener casts this activity to HostVisaFormActivity and its component
        // to HostVisaFormInjector.
        addOnContextAvailableListener(new InjectionListener(this, 0));
    }


    /* -------------------------------------------------------------------------
     * Component wiring (Hilt)
     * ----------------------------------------------------------------------- */


    /**
     * Returns the Hilt component manager for this Activity.
     *
     * <p>Initialized lazily and guarded using double-checked locking.</p>
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check under the lock stops two threads that both saw null from each
                // building a manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /* -------------------------------------------------------------------------
     * ViewModel + CreationExtras integration
     * ----------------------------------------------------------------------- */

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the platform's default factory to Hilt's activity factory, so view models created
        // without an explicit factory go through it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The holder is fetched only when the Application is itself a component manager; otherwise
        // extrasHolder stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            extrasHolder = componentManager().getSavedStateHandleHolder();

            // An invalid holder has no creation extras yet, so it is given this activity's default
            // extras.
            if (extrasHolder.isInvalid()) {
                extrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Read into a local once; it is null when onCreate skipped the holder setup.
        SavedStateHandleHolder holder = this.extrasHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

}
