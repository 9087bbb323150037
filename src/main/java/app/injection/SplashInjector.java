/*
 * Declares a single callback that takes a SplashActivity.
 */
package app.injection;

import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;

public interface SplashInjector {
    void onSplashEvent(SplashActivity activity);
}
