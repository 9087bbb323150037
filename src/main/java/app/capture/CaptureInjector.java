package app.capture;

import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureFragment2;

/**
 * Fragment injector of the face-capture screen, implemented by FragmentComponent.
 */
public interface CaptureInjector {
    void injectFaceCapture(FaceCaptureFragment2 fragment);
}
