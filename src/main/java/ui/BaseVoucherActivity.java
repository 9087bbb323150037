/*
 * Gives voucher screens Hilt integration. It lazily creates one ActivityComponentManager under a
 * lock, and both generatedComponent and the Hilt view model factory rely on it. The constructor
 * registers an ActivityContextListener, and onCreate sets up the manager's SavedStateHandleHolder
 * only when the application is itself a GeneratedComponentManager. onDestroy clears that holder if
 * onCreate set one.
 */
package ui;

import app.enrolment.submit.ActivityContextListener;
import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseVoucherActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public final Object componentLock;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager component;
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder contextHolder;
    public boolean injected;

    public BaseVoucherActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available during creation.
        addOnContextAvailableListener(new ActivityContextListener(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking on componentLock; the volatile field makes a manager built on one
        // thread visible to the unlocked check on another.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.component;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only when the application also implements dagger.hilt.internal.GeneratedComponentManager; otherwise
        // contextHolder stays null, which onDestroy allows for.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            this.contextHolder = componentManager().getSavedStateHandleHolder();
            // Extras are supplied only while the holder is invalid, so a holder that already has
            // extras keeps them.
            if (this.contextHolder.isInvalid()) {
                this.contextHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The holder is cleared after the superclass has finished destroying the activity.
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder creationExtras = this.contextHolder;
        if (creationExtras != null) {
            creationExtras.clear();
        }
    }
}
