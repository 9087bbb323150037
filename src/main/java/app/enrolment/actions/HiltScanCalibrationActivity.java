/*
 * Gives ScanCalibrationActivity the same Hilt wiring as the success screen. One component manager
 * is created lazily under a lock, and injection runs once from a context-available listener.
 * Hilt's view-model factory wraps the default one, and a saved-state holder is set up in onCreate
 * and cleared in onDestroy. Unlike the success base class, onCreate and onDestroy can both be
 * overridden, so a subclass that overrides them must call super to keep this setup.
 */
package app.enrolment.actions;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.ui2.BaseActivity;
import provider.ValueProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltScanCalibrationActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public SavedStateHandleHolder extrasHolder;
    /**
     * volatile, because getComponentManager reads it outside the lock on its fast path.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    /**
     * Flipped to true by ScanCalibrationInjectListener, so injection happens at most once per
     * activity instance.
     */
    public boolean injected;

    public HiltScanCalibrationActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Kind 0 picks the scan-calibration branch of the shared listener.
        addOnContextAvailableListener(new ScanCalibrationInjectListener(this, 0));
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            final Object componentLock;
            // The second null check inside the lock keeps concurrent first calls from building two
            // managers.
            synchronized (componentLock = this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the application has no generated component, which leaves extrasHolder null
        // for onDestroy.
        if (this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            final SavedStateHandleHolder extrasHolder = this.extrasHolder = this.getComponentManager().getSavedStateHandleHolder();
            if (extrasHolder.isInvalid()) {
                extrasHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the holder setup, so there is nothing to clear.
        final SavedStateHandleHolder extrasHolder = this.extrasHolder;
        if (extrasHolder != null) {
            extrasHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
