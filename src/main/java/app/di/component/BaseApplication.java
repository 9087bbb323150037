/*
 * Wires the application to its root component. A Hilt ApplicationComponentManager creates the
 * AppComponent through the supplier on first request. onCreate injects the App once, guarded by
 * the injected flag, unless GuardInit reports that initialization is still needed. The static
 * block runs GuardInit.load() when the class is loaded.
 */
package app.di.component;

import com.miterel.biometricselfenrolment.presentation.App;

import app.strings.GuardApplication;
import app.strings.GuardInit;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends GuardApplication implements GeneratedComponentManager<Object> {
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(BaseApplication.this);
        }
    });

    static {
        GuardInit.load();
    }

    @Override
    public void onCreate() {
        // When GuardInit still needs initialization, this pass skips injection but still calls
        // super.onCreate.
        if (GuardInit.needsInit()) { super.onCreate(); return; }
        // The flag keeps a second onCreate from injecting the App twice; it is set before inject
        // runs.
        if (!injected) {
            injected = true;
            ((AppInjector) componentManager.generatedComponent()).inject((App) this);
        }
        super.onCreate();
    }

      @Override
      public final Object generatedComponent() { return componentManager.generatedComponent(); }
}
