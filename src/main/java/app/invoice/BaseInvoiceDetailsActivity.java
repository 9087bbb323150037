package app.invoice;

import android.os.Bundle;

import androidx.lifecycle.b0_2;

import app.ui2.BaseActivity;

public abstract class BaseInvoiceDetailsActivity extends BaseActivity implements h9.b_2 {
    public final Object componentLock;
    public volatile e9.a_2 componentManager;
    public Ia.b_2 extrasHolder;
    public boolean injected;

    public BaseInvoiceDetailsActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before the context becomes
        // available during creation.
        addOnContextAvailableListener(new InvoiceDetailsInjector(this));
    }

    @Override
    public final b0_2.b_2 getDefaultViewModelProviderFactory() {
        return d9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    public final e9.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two managers. The volatile field publishes the finished instance.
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
        // extrasHolder stays null when the application does not implement h9.b_2, and onDestroy
        // allows for that.
        if (getApplication() instanceof h9.b_2) {
            Ia.b_2 extrasHolder = getComponentManager().b();
            this.extrasHolder = extrasHolder;
            if (extrasHolder.a()) {
                this.extrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Ia.b_2 creationExtras = this.extrasHolder;
        if (creationExtras != null) {
            // Drops the stored creation extras so they are not held past destruction.
            creationExtras.a = null;
        }
    }

    @Override
    public final Object y() {
        return getComponentManager().y();
    }
}
