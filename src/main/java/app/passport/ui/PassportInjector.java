package app.passport.ui;

import com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails.ManualPassportDetailsActivity;

/** Injects ManualPassportDetailsActivity; the activity component implements it. */
public interface PassportInjector {
    void injectManualPassportDetailsActivity(ManualPassportDetailsActivity activity);
}
