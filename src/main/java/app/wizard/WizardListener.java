package app.wizard;

import com.miterel.biometricselfenrolment.presentation.introcalibration.IntroCalibrationActivity;

/** Injects IntroCalibrationActivity; the activity component implements it. */
public interface WizardListener {
    void injectIntroCalibrationActivity(IntroCalibrationActivity activity);
}
