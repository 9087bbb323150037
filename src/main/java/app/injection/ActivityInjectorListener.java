/*
 * Runs member injection for one of five activity types once the activity's context becomes
 * available. The constructor fixes a case index and a target. onContextAvailable casts the target
 * to that case's base class, checks and sets the base's injected or initialized flag, then passes
 * the target, cast to its concrete activity, to the matching injector method on the component from
 * generatedComponent. ServiceNotAvailableBaseActivity registers case 0. The flag is set before the
 * injector call, so a repeat callback on the same instance does nothing, and the flag stays set
 * even if injection throws.
 */
package app.injection;

import app.medicalreport.FaceReportListener;
import app.medicalreport.InjectableActivityBase;
import app.ui2.BaseActivity;
import facecapture.BaseCameraActivity;
import exceptionalface.ExceptionalFaceCaptureInjector;
import handcapture.HandCaptureBaseActivity;
import exceptionalhand.IntroExceptionalHandCaptureInjector;
import visatype.ManagedComponentActivity;
import visatype.VisaTypeCallback2;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FaceMedicalReportActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.ExceptionalFaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalhandcapture.IntroExceptionalHandCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity;
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity;

/** Callback that performs injection when the activity's context becomes available. */
public final class ActivityInjectorListener implements androidx.activity.contextaware.OnContextAvailableListener {

    /**
     * Picks the branch; 0 through 3 have their own branches and any other value falls to the
     * hand-capture branch.
     */
    public final int caseIndex;
    /**
     * Cast in each case to both a base class and a concrete activity, so for its index it must be
     * an instance of both.
     */
    public final BaseActivity target;

    public ActivityInjectorListener(BaseActivity baseActivity, int i) {
        this.caseIndex = i;
        this.target = baseActivity;
    }

    @Override
    public final void onContextAvailable(android.content.Context owner) {
        switch (this.caseIndex) {
            case 0:
                BaseActivity baseActivity = this.target;
                ServiceNotAvailableBaseActivity serviceNotAvailableBaseActivity = (ServiceNotAvailableBaseActivity) baseActivity;
                if (!serviceNotAvailableBaseActivity.injected) {
                    // The generated component is cast to the injector interface, so the component
                    // must implement it or the cast throws ClassCastException.
                    serviceNotAvailableBaseActivity.injected = true;
                    ((ServiceNotAvailableInjector) serviceNotAvailableBaseActivity.generatedComponent()).onServiceNotAvailable((ServiceNotAvailableActivity) baseActivity);
                    return;
                }
                return;
            case 1:
                BaseActivity baseActivity2 = this.target;
                ManagedComponentActivity managedComponentActivity = (ManagedComponentActivity) baseActivity2;
                if (!managedComponentActivity.injected) {
                    managedComponentActivity.injected = true;
                    ((VisaTypeCallback2) managedComponentActivity.generatedComponent()).onVisaTypeResult((VisaTypeActivity) baseActivity2);
                    return;
                }
                return;
            case 2:
                BaseActivity baseActivity3 = this.target;
                InjectableActivityBase injectableActivityBase = (InjectableActivityBase) baseActivity3;
                // This base calls its flag initialized rather than injected, but the flag serves
                // the same run-once purpose.
                if (!injectableActivityBase.initialized) {
                    injectableActivityBase.initialized = true;
                    ((FaceReportListener) injectableActivityBase.generatedComponent()).onFaceReportRequested((FaceMedicalReportActivity) baseActivity3);
                    return;
                }
                return;
            case 3:
                BaseActivity baseActivity4 = this.target;
                BaseCameraActivity faceCaptureBaseActivity = (BaseCameraActivity) baseActivity4;
                if (!faceCaptureBaseActivity.injected) {
                    faceCaptureBaseActivity.injected = true;
                    ((ExceptionalFaceCaptureInjector) faceCaptureBaseActivity.generatedComponent()).injectExceptionalFaceCapture((ExceptionalFaceCaptureActivity) baseActivity4);
                    return;
                }
                return;
            // Default branch: any index other than 0 through 3 expects a HandCaptureBaseActivity
            // that is also an IntroExceptionalHandCaptureActivity.
            default:
                BaseActivity baseActivity5 = this.target;
                HandCaptureBaseActivity handCaptureBaseActivity = (HandCaptureBaseActivity) baseActivity5;
                if (!handCaptureBaseActivity.injected) {
                    handCaptureBaseActivity.injected = true;
                    ((IntroExceptionalHandCaptureInjector) handCaptureBaseActivity.generatedComponent()).injectIntroExceptionalHandCapture((IntroExceptionalHandCaptureActivity) baseActivity5);
                    return;
                }
                return;
        }
    }
}
