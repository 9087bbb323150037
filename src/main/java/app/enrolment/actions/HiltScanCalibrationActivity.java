package app.enrolment.actions;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.checkout.util.ExtrasHolder;
import app.di.ComponentManager;
import app.ui2.BaseActivity;
import provider.ValueProvider;
import viewmodels.ViewModelFactories;

/**
 * Base for the scan calibration screen. Its constructor registers injection for when the context
 * becomes available.
 */
public abstract class HiltScanCalibrationActivity extends BaseActivity implements ValueProvider {
    public ExtrasHolder extrasHolder;
    public volatile ComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltScanCalibrationActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ScanCalibrationInjectListener(this, 0));
    }

    public final ComponentManager getComponentManager() {
        // The volatile field lets later calls skip the lock. The check repeated under the lock
        // keeps the manager to one instance.
        if (this.componentManager == null) {
            final Object componentLock;
            synchronized (componentLock = this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ValueProvider application, extrasHolder stays null and onDestroy leaves it
        // alone.
        if (this.getApplication() instanceof ValueProvider) {
            final ExtrasHolder extrasHolder = this.extrasHolder = this.getComponentManager().getExtrasHolder();
            // Default creation extras are kept only while the holder reports it is ready.
            if (extrasHolder.isReady()) {
                extrasHolder.extras = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final ExtrasHolder extrasHolder = this.extrasHolder;
        if (extrasHolder != null) {
            // Drops the extras on destroy so the holder does not keep them for this finished
            // activity.
            extrasHolder.extras = null;
        }
    }

    @Override
    public final Object get2() {
        // Each call goes through getComponentManager, which creates the manager on first use.
        return this.getComponentManager().get2();
    }
}
