package app.enrolment.actions;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.checkout.util.ExtrasHolder;
import app.di.ComponentManager;
import app.ui2.BaseActivity;
import provider.ValueProvider;
import viewmodels.ViewModelFactories;

/**
 * Base for the calibration success screen. Injection is registered in the constructor, so it runs
 * as soon as the context is available.
 */
public abstract class HiltCalibrationSuccessActivity extends BaseActivity implements ValueProvider {
    public ExtrasHolder extrasHolder;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    @Override
    public final Object get2() {
        return getComponentManager().get2();
    }
    public HiltCalibrationSuccessActivity() {
        super();
        addOnContextAvailableListener(new SuccessInjectListener(this, 0));
    }

    public final ComponentManager getComponentManager() {
        // Double-checked creation. The volatile read skips the lock once a manager exists, and the
        // second check stops two threads from creating two managers.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras holder is used only when the application is a ValueProvider. Otherwise
        // extrasHolder stays null and onDestroy skips it.
        if (getApplication() instanceof ValueProvider) {
            final ExtrasHolder obj = this.extrasHolder = getComponentManager().getExtrasHolder();
            // Creation extras are stored only when the holder reports it is ready.
            if (obj.isReady()) {
                obj.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final ExtrasHolder holder = this.extrasHolder;
        if (holder != null) {
            // Clears the stored extras so the holder does not keep this activity's extras after it
            // is destroyed.
            holder.extras = null;
        }
    }
}
