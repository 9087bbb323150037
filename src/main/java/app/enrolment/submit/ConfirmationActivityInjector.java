/*
 * Declares the injector that InjectableActivity's generated component is cast to, so
 * ActivityContextListener can inject a ConfirmationActivity.
 */
package app.enrolment.submit;

import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;

public interface ConfirmationActivityInjector {
    void inject(ConfirmationActivity confirmationActivity);
}
