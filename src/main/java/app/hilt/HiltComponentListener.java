package app.hilt;

import com.miterel.biometricselfenrolment.presentation.welcome.WelcomeActivity;

/** The welcome screen's injector; the app's activity component implements it. */
public interface HiltComponentListener {
    void injectWelcomeActivity(WelcomeActivity activity);
}
