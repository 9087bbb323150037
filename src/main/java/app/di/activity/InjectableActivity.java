package app.di.activity;

import android.os.Bundle;

import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.ui2.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;


/**
 * Base activity that lazily creates its component manager and installs the view-model factory.
 */
public abstract class InjectableActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {

    // Lazily created component manager.
    public volatile ActivityComponentManager componentManager;

    // Lock guarding creation of the component manager.
    public final Object componentLock = new Object();

    public boolean injected = false;

    // Holder that receives the default view-model creation extras; cleared on destroy.
    public SavedStateHandleHolder extrasHolder;

    public InjectableActivity() {
        // Registered in the constructor so the listener is in place when the context becomes
        // available during super.onCreate.
        addOnContextAvailableListener(context -> {
            // The flag keeps injection to one run per activity instance.
            if (!injected) {
                injected = true;
                ((ActivityInjector) generatedComponent()).injectActivity((IntroBiometricsCaptureActivity) this);
            }
        });
    }

    // Lazily creates the component manager under a lock (double-checked locking).
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // This activity and the platform's default factory are passed in together.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are captured only when the application implements dagger.hilt.internal.GeneratedComponentManager. Otherwise
        // extrasHolder stays null and onDestroy skips the reset.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            extrasHolder = getComponentManager().getSavedStateHandleHolder();
            if (extrasHolder.isInvalid()) {
                extrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            // Dropped so the holder no longer refers to this instance's creation extras after
            // destruction.
            extrasHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Creates the component manager on first use if onCreate has not already done so.
        return getComponentManager().generatedComponent();
    }
}
