package enrollment.inquiry;

import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import app.di.ComponentManager;
import app.ui2.BaseActivity;
import extras.ExtrasHolder;
import factories.ViewModelFactories;
import provider.ValueProvider;

/**
 * Activity base that owns a lazily built ComponentManager and injects itself when its context
 * becomes available.
 */
public abstract class BaseInquiryActivity extends BaseActivity implements ValueProvider {
    public volatile ComponentManager generatedComponentManager;
    public ExtrasHolder viewModelExtrasHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseInquiryActivity() {
        // Registered in the constructor so the listener is in place before the context is first
        // available.
        addOnContextAvailableListener(new InquiryActivityListener(this));
    }

    public final ComponentManager componentManager() {
        // Double-checked locking. The volatile field publishes the manager to other threads, and
        // the lock ensures only one is ever built.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Extras are wired only when the application itself provides components.
        if (getApplication() instanceof ValueProvider) {
            ExtrasHolder extrasHolder = componentManager().getExtrasHolder();
            this.viewModelExtrasHolder = extrasHolder;
            if (extrasHolder.needsExtras()) {
                this.viewModelExtrasHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ExtrasHolder extrasHolder = this.viewModelExtrasHolder;
        if (extrasHolder != null) {
            // Drops the creation extras on destroy so the holder keeps no reference from this
            // activity.
            extrasHolder.extras = null;
        }
    }

    @Override
    public final Object get() {
        // InquiryActivityListener casts this result to InquiryActivityInjector.
        return componentManager().component();
    }
}
