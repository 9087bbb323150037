package ui;

import app.enrolment.submit.ActivityContextListener;
import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseVoucherActivity extends BaseActivity implements h9.b_2 {
    public final Object componentLock;
    public volatile e9.a_2 component;
    public Ia.b_2 contextHolder;
    public boolean injected;

    public BaseVoucherActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // The listener is registered in the constructor so it is in place before the context
        // becomes available.
        addOnContextAvailableListener(new ActivityContextListener(this, 1));
    }

    @Override
    public final Object y() {
        return componentManager().y();
    }

    public final e9.a_2 componentManager() {
        // component is volatile and checked again under the lock, so only one instance is built.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new e9.a_2(this);
                }
            }
        }
        return this.component;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only when the application also implements h9.b_2; otherwise
        // contextHolder stays null, which onDestroy allows for.
        if (getApplication() instanceof h9.b_2) {
            this.contextHolder = componentManager().b();
            if (this.contextHolder.a()) {
                this.contextHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Ia.b_2 creationExtras = this.contextHolder;
        if (creationExtras != null) {
            // Drops the creation extras so they are not held after the activity is destroyed.
            creationExtras.a = null;
        }
    }
}
