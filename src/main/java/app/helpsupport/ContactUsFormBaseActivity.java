/*
 * Base activity for the Contact Us form that connects Hilt injection to the activity lifecycle.
 * The constructor registers a listener that injects the activity once, when its context becomes
 * available. That injection goes through generatedComponent, which lazily creates a single
 * ActivityComponentManager. When the application is itself a component manager, onCreate takes the
 * SavedStateHandleHolder from that manager, and onDestroy clears it. The default ViewModel factory
 * is wrapped so that ViewModels are created through the activity's component.
 */
package app.helpsupport;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

public abstract class ContactUsFormBaseActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile so that the double-checked creation in getComponentManager lets other threads see a
     * fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder componentContext;
    public final Object componentLock = new Object();
    /**
     * Set to true by ContactUsFormInjectListener before it injects, so later context-available
     * callbacks skip injection.
     */
    public boolean injected = false;

    public ContactUsFormBaseActivity() {
        this.addOnContextAvailableListener(new ContactUsFormInjectListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = this.getComponentManager().getSavedStateHandleHolder();
            this.componentContext = holder;
            // The holder takes the default creation extras only when it reports itself invalid; a
            // valid holder keeps what it already has.
            if (holder.isInvalid()) this.componentContext.setExtras(this.getDefaultViewModelCreationExtras());
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = this.componentContext;
        // The holder stays null if onCreate skipped the component setup, so the null check avoids
        // clearing something that does not exist.
        if (holder != null) holder.clear();
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
