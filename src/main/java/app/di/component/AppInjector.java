/*
 * Declares the single method that the application component uses to inject the App instance.
 */
package app.di.component;

import com.miterel.biometricselfenrolment.presentation.App;

public interface AppInjector {
    void inject(App app);
}
