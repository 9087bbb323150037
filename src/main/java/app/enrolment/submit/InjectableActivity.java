package app.enrolment.submit;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

public abstract class InjectableActivity extends BaseActivity implements h9.b_2 {
    /**
     * Guards the double-checked creation in componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Volatile so that another thread never sees a partly built manager through the unsynchronized
     * first check.
     */
    public volatile e9.a_2 cachedComponentManager = null;
    public Ia.b_2 extrasHolder;
    public boolean injected = false;

    public InjectableActivity() {
        super();
        // Registered in the constructor so injection runs when the context becomes available,
        // before onCreate.
        addOnContextAvailableListener(new ActivityContextListener(this, 0));
    }
    public final e9.a_2 componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new e9.a_2(this);
                }
            }
        }
        return cachedComponentManager;
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // extrasHolder is set only when the application implements h9.b_2; otherwise it stays
        // null, which onDestroy allows.
        if (getApplication() instanceof h9.b_2) {
            extrasHolder = componentManager().b();
            if (extrasHolder.a()) {
                extrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            // Cleared on destroy so the holder does not keep creation extras past this activity.
            extrasHolder.a = null;
        }
    }
    @Override
    public final Object y() {
        return componentManager().y();
    }
}
