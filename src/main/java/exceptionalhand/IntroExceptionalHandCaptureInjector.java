package exceptionalhand;

import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalhandcapture.IntroExceptionalHandCaptureActivity;

/** Injects IntroExceptionalHandCaptureActivity; the activity component implements it. */
public interface IntroExceptionalHandCaptureInjector {
    void injectIntroExceptionalHandCapture(IntroExceptionalHandCaptureActivity activity);
}
