package app.helpsupport;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ui.BaseActivity;

public abstract class ContactUsFormBaseActivity extends BaseActivity implements h9.b_2 {
    public volatile e9.a_2 componentManager;
    public Ia.b_2 componentContext;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ContactUsFormBaseActivity() {
        // The listener is registered in the constructor so it is in place before the context first
        // becomes available.
        this.addOnContextAvailableListener(new ContactUsFormInjectListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final e9.a_2 getComponentManager() {
        // This uses double-checked locking, and the volatile field makes the built manager visible
        // to every thread that reads it.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new e9.a_2(this);
                }
            }
        }

        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Component setup is skipped when the application does not implement the same interface as
        // this activity.
        if (this.getApplication() instanceof h9.b_2) {
            Ia.b_2 holder = this.getComponentManager().b();
            this.componentContext = holder;
            if (holder.a()) this.componentContext.a = this.getDefaultViewModelCreationExtras();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Ia.b_2 holder = this.componentContext;
        // The extras are dropped on destroy so the holder no longer keeps this activity's creation
        // extras.
        if (holder != null) holder.a = null;
    }

    @Override
    public final Object y() {
        return this.getComponentManager().y();
    }
}
