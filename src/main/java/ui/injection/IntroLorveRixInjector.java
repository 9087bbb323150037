/*
 * ActivityInjectionListener casts the generated component to this type to inject an
 * IntroLorveRixActivity.
 */
package ui.injection;

import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;

public interface IntroLorveRixInjector {
    void injectIntroLorveRix(IntroLorveRixActivity injectableActivity);
}
