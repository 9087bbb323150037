package app.di.passport;

import com.miterel.biometricselfenrolment.presentation.passportpreveiw.PassportPreviewActivity;

/** Injects PassportPreviewActivity; the activity component implements it. */
public interface PassportPreviewComponent {
    void inject(PassportPreviewActivity activity);
}
