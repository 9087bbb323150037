package ui.nfc;

import app.ui2.BaseActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.enrollment.ui2.ActivityContextListener;

/**
 * Builds its component manager once and ties contextHolder's extras to the activity lifecycle.
 */
public abstract class InjectableActivity extends BaseActivity implements h9.b_2 {
    public Ia.b_2 contextHolder;
    /**
     * volatile lets the double-checked locking below publish a fully built object to other
     * threads.
     */
    public volatile e9.a_2 componentCache;
    public final Object lock = new Object();
    public boolean ready = false;

    public InjectableActivity() {
        // Added in the constructor so that it is registered before the context becomes available.
        this.addOnContextAvailableListener(new ActivityContextListener(this, 2));
    }

    // Created lazily with double-checked locking.
    public final e9.a_2 componentManager() {
        if (this.componentCache == null) {
            Object lock = this.lock;
            synchronized(lock) {
                if (this.componentCache == null) {
                    this.componentCache = new e9.a_2(this);
                }
            }
        }

        return this.componentCache;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the application implements h9.b_2. Otherwise contextHolder stays null,
        // which onDestroy checks for.
        if (this.getApplication() instanceof h9.b_2) {
            this.contextHolder = this.componentManager().b();
            if (this.contextHolder.a()) {
                // The creation extras are stored only when contextHolder.a() is true.
                this.contextHolder.a = this.getDefaultViewModelCreationExtras();
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Ia.b_2 contextHolder = this.contextHolder;
        if (contextHolder != null) {
            // Drops the stored extras so they are not held past the activity's end.
            contextHolder.a = null;
        }

    }

    @Override
    public final Object y() {
        return this.componentManager().y();
    }
}
