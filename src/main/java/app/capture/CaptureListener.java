package app.capture;

import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity;

/** Injects FaceCaptureActivity; the activity component implements it. */
public interface CaptureListener {
    void injectFaceCaptureActivity(FaceCaptureActivity activity);
}
