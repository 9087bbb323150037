/*
 * Hilt wiring for an activity. The constructor registers an InquiryActivityListener that runs
 * member injection, and generatedComponent hands out the component of the manager built by
 * componentManager. onCreate fetches that manager's SavedStateHandleHolder and seeds it with the
 * default view-model creation extras when it is invalid, and onDestroy clears it.
 * getDefaultViewModelProviderFactory wraps the superclass factory with Hilt's activity factory.
 */
package enrollment.inquiry;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.ui2.BaseActivity;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Activity base that owns a lazily built ActivityComponentManager and injects itself when its context
 * becomes available.
 */
public abstract class BaseInquiryActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * volatile so that the double-checked read outside the lock sees a fully constructed manager.
     */
    public volatile ActivityComponentManager generatedComponentManager;
    public SavedStateHandleHolder viewModelExtrasHolder;
    /**
     * Lock guarding the one-time creation of generatedComponentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Set by InquiryActivityListener so that injection happens at most once per instance.
     */
    public boolean injected = false;

    public BaseInquiryActivity() {
        // Registered in the constructor so the listener exists before ComponentActivity dispatches
        // context availability during onCreate.
        addOnContextAvailableListener(new InquiryActivityListener(this));
    }

    public final ActivityComponentManager componentManager() {
        // The second null check inside the lock stops two threads from each creating a manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only when the application itself is a Hilt component manager;
        // otherwise it stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder extrasHolder = componentManager().getSavedStateHandleHolder();
            this.viewModelExtrasHolder = extrasHolder;
            // An invalid holder is given extras so that SavedStateHandle-backed view models can be
            // created.
            if (extrasHolder.isInvalid()) {
                this.viewModelExtrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder extrasHolder = this.viewModelExtrasHolder;
        // Null when onCreate skipped the holder setup.
        if (extrasHolder != null) {
            extrasHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** The screen's loading hook; the inquiry screen runs [performLoad] from it. */
    public void loadData() {
    }

    /** The base loading step: the inquiry screen reads its lists when it is built, so there is nothing more to fetch. */
    public final void performLoad() {
    }
}
