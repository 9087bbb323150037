/*
 * Runs dependency injection for an activity the first time its context becomes available, choosing
 * the activity type and the injector by an integer kind. InjectableActivity registers it with kind
 * 0 from its constructor, and each branch flips the activity's injected flag before calling
 * inject, so a repeated callback does nothing.
 */
package app.enrolment.submit;

import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;
import com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecActivity;

import app.ui2.BaseActivity;
import ui.BaseVoucherActivity;
import ui.PelmeTecInjector;

public final class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * Selects the branch. 0 treats the activity as an InjectableActivity and injects it as a
     * ConfirmationActivity. Every other value treats it as a BaseVoucherActivity and injects it as
     * a PelmeTecActivity.
     */
    public final int kind;
    public final BaseActivity activity;

    public ActivityContextListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    // Injects the activity's dependencies once, when its context becomes available
    @Override
    public final void onContextAvailable(android.content.Context context) {
        switch (this.kind) {
            case 0:
                InjectableActivity injectableActivity = (InjectableActivity) this.activity;
                // The flag is set before inject runs, so a later callback skips injection even if
                // the first inject call threw.
                if (!injectableActivity.injected) {
                    injectableActivity.injected = true;
                    ((ConfirmationActivityInjector) injectableActivity.generatedComponent()).inject((ConfirmationActivity) injectableActivity);
                }
                break;
            default:
                BaseVoucherActivity baseVoucherActivity = (BaseVoucherActivity) this.activity;
                if (!baseVoucherActivity.injected) {
                    baseVoucherActivity.injected = true;
                    ((PelmeTecInjector) baseVoucherActivity.generatedComponent()).inject((PelmeTecActivity) baseVoucherActivity);
                }
                break;
        }
    }
}
