package app.form2;

import com.miterel.biometricselfenrolment.presentation.calibrationemail.CalibrationEmailActivity;

/** Injects CalibrationEmailActivity; the activity component implements it. */
public interface FormInjector {
    void injectCalibrationEmailActivity(CalibrationEmailActivity activity);
}
