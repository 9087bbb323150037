package app.di.introface;

import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity;

/**
 * The component that injects the face capture intro (ContextAvailableListener, kind 1).
 */
public interface IntroFaceComponent {
    void inject(IntroFaceCaptureActivity activity);
}
