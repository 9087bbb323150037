/*
 * Runs one-time member injection for an activity once its context is available, with kind choosing
 * which activity base class and component interface to cast to. Each branch checks the activity's
 * injected flag and sets it before asking its component to inject. Repeated context callbacks
 * therefore inject at most once per instance.
 */
package app.flow;

import com.miterel.biometricselfenrolment.presentation.biometricscapture.FingerPrintCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.passportpreveiw.PassportPreviewActivity;

import app.di.introface.InjectableIntroFaceActivity;
import app.di.introface.IntroFaceComponent;
import passportpreview.PassportPreviewBaseActivity;
import app.di.passport.PassportPreviewComponent;
import app.ui2.BaseActivity;

public final class ContextAvailableListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseActivity component;
    /**
     * 0 selects the fingerprint capture activity through InjectedActivity, 1 the intro face
     * capture activity, and any other value the passport preview activity; it must match the
     * component's real class or the cast throws.
     */
    public final int kind;

    public ContextAvailableListener(BaseActivity component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public void onContextAvailable(android.content.Context context) {
        switch (kind) {
            case 0: {
                InjectedActivity injected = (InjectedActivity) component;
                if (!injected.injected) {
                    injected.injected = true;
                    // The component from generatedComponent must implement CaptureResultListener;
                    // InjectedActivity obtains it from its lazily created component manager.
                    CaptureResultListener listener = (CaptureResultListener) injected.generatedComponent();
                    listener.onCaptureReady((FingerPrintCaptureActivity) injected);
                }
                return;
            }

            case 1: {
                InjectableIntroFaceActivity injected = (InjectableIntroFaceActivity) component;
                if (!injected.injected) {
                    injected.injected = true;
                    IntroFaceComponent faceComponent = (IntroFaceComponent) injected.generatedComponent();
                    faceComponent.inject((IntroFaceCaptureActivity) injected);
                }
                return;
            }

            default: {
                PassportPreviewBaseActivity injected = (PassportPreviewBaseActivity) component;
                if (!injected.injected) {
                    injected.injected = true;
                    PassportPreviewComponent passportComponent = (PassportPreviewComponent) injected.generatedComponent();
                    passportComponent.inject((PassportPreviewActivity) injected);
                }

            }
        }
    }
}
