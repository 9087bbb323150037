package ui.injection;

import android.os.Bundle;

import androidx.lifecycle.b0_2;

import app.ui2.BaseActivity;

public abstract class InjectableActivity extends BaseActivity implements h9.b_2 {
    public volatile e9.a_2 componentManager;

    public final Object componentLock;

    public Ia.b_2 creationExtrasHolder;

    public boolean injected;

    public InjectableActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is already in place when the context
        // becomes available.
        addOnContextAvailableListener(new ActivityInjectionListener(this));
    }

    @Override
    public final b0_2.b_2 getDefaultViewModelProviderFactory() {
        return d9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only when the application implements h9.b_2 is creationExtrasHolder set; otherwise it
        // stays null.
        if (getApplication() instanceof h9.b_2) {
            this.creationExtrasHolder = getComponentManager().b();
            if (this.creationExtrasHolder.a()) {
                this.creationExtrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Can be null when onCreate skipped the holder. Clearing a drops the creation extras once
        // the activity is gone.
        Ia.b_2 e = this.creationExtrasHolder;
        if (e != null) {
            e.a = null;
        }
    }

    @Override
    public final Object y() {
        return getComponentManager().y();
    }

    public final e9.a_2 getComponentManager() {
        // Double-checked locking on a volatile field, so at most one e9.a_2 is created and other
        // threads see it fully built.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new e9.a_2(this);
                }
            }
        }
        return this.componentManager;
    }
}
