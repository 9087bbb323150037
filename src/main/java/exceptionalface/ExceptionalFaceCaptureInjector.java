package exceptionalface;

import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity;

/** Injects ExceptionalFaceCaptureActivity; the activity component implements it. */
public interface ExceptionalFaceCaptureInjector {
    void injectExceptionalFaceCapture(ExceptionalFaceCaptureActivity activity);
}
