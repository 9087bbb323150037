package app.enrollment;

import com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity;

/** The terms screen's injector; the app's activity component implements it. */
public interface EnrollmentInjector {
    void injectTermsPrivacyActivity(TermsPrivacyActivity activity);
}
