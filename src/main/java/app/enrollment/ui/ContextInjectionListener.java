/*
 * Runs one-time field injection for four activity families once each activity's context is
 * available, with index picking the family. Every branch reads the activity's flag and returns if
 * it is already set. Otherwise it sets the flag, asks the activity for its generated component and
 * passes the activity to a listener method on that component. The component must implement the
 * matching listener interface, and the activity must be the concrete class that method takes.
 */
package app.enrollment.ui;

import app.injection.GeneratedBaseActivity;
import app.injection.SplashInjector;

import app.medicalreport.FingerprintReportListener;
import app.medicalreport.InjectableActivityBaseAlt;

import app.ui2.BaseActivity;

import facecapture.BaseIntroActivity;
import facecapture.ExceptionalFaceCaptureListener;

import androidx.activity.ComponentActivity;

import com.miterel.biometricselfenrolment.presentation.beforestart.BeforeStartActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FingerprintMedicalReportActivity;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.IntroExceptionalFaceCaptureActivity;
import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;


// Injects the owning activity once its context is available; index selects the activity kind.
public final class ContextInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final int index;
    public final BaseActivity component;

    /**
     * i must match the runtime class of component: 0 BaseEnrollmentActivity, 1
     * GeneratedBaseActivity, 2 InjectableActivityBaseAlt, anything else
     * BaseIntroActivity. A mismatch throws ClassCastException.
     */
    public ContextInjectionListener(BaseActivity component, int i) {

        this.index = i;

        this.component = component;

    }

    @Override
    public void onContextAvailable(android.content.Context context) {



        Object generatedComponent;



        // No case falls through: each ends in return, so exactly one family is handled per
        // callback.
        switch (this.index) {

            case 0:

                BaseEnrollmentActivity component = (BaseEnrollmentActivity) this.component;

                if (!component.injected) {

                    // Setting the flag before injection makes a repeated callback a no-op, even if
                    // this injection call throws.
                    component.injected = true;

                    generatedComponent = component.generatedComponent();

                    ((BeforeStartListener) generatedComponent).onBeforeStart((BeforeStartActivity) component);

                    return;

                }

                return;

            case 1:

                GeneratedBaseActivity component2 = (GeneratedBaseActivity) this.component;

                if (!component2.injected) {

                    component2.injected = true;

                    // Besides the component cast, the activity itself must be a SplashActivity for
                    // the call to succeed.
                    generatedComponent = component2.generatedComponent();

                    ((SplashInjector) generatedComponent).onSplashEvent((SplashActivity) component2);

                    return;

                }

                return;

            case 2:

                InjectableActivityBaseAlt component3 = (InjectableActivityBaseAlt) this.component;

                // This family keeps its once-only flag in a field named initialized rather than
                // injected.
                if (!component3.initialized) {

                    component3.initialized = true;

                    generatedComponent = component3.generatedComponent();

                    ((FingerprintReportListener) generatedComponent).onFingerprintReportRequested((FingerprintMedicalReportActivity) component3);

                    return;

                }

                return;

            default:

                // Any index other than 0, 1 or 2 lands here, so an unexpected index is treated as
                // a BaseIntroActivity.
                BaseIntroActivity component4 = (BaseIntroActivity) this.component;

                if (!component4.injected) {

                    component4.injected = true;

                    generatedComponent = component4.generatedComponent();

                    ((ExceptionalFaceCaptureListener) generatedComponent).onExceptionalFaceCapture((IntroExceptionalFaceCaptureActivity) component4);

                    return;

                }

                return;

        }

    }

}
