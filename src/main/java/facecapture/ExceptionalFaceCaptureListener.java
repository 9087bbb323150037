package facecapture;

import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.IntroExceptionalFaceCaptureActivity;

/** Injects IntroExceptionalFaceCaptureActivity; the activity component implements it. */
public interface ExceptionalFaceCaptureListener {
    void onExceptionalFaceCapture(IntroExceptionalFaceCaptureActivity activity);
}
