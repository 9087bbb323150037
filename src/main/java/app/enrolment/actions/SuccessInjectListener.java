/*
 * Performs one-time member injection for three unrelated activities, picked by kind. Each branch
 * casts the owner to its base type, sets that type's injected flag first, and then calls the
 * matching method on the generated component. A repeated context-available callback therefore
 * injects nothing more.
 */
package app.enrolment.actions;

import app.ui.base.InfoActivityInjector;
import app.ui2.BaseActivity;

import com.miterel.biometricselfenrolment.presentation.info.InfoActivity;
import com.miterel.biometricselfenrolment.presentation.scancalibration.CalibrationSuccessActivity;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import lorverix.ui.ActivityAttachable;
import lorverix.ui.InjectableActivity;

public final class SuccessInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseActivity owner;
    /**
     * 0 is the calibration success screen, 1 is LorveRixActivity, and any other value is
     * InfoActivity.
     */
    public final int kind;
    public SuccessInjectListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }
    @Override
    public final void onContextAvailable(final android.content.Context context) {
        int kind = this.kind;
        final BaseActivity owner = this.owner;
        switch (kind) {
            case 0: {
                // The owner must also be a CalibrationSuccessActivity, or the cast on injection
                // throws ClassCastException.
                final HiltCalibrationSuccessActivity activity = (HiltCalibrationSuccessActivity) owner;
                if (!activity.injected) {
                    activity.injected = true;
                    ((CalibrationSuccessInjector) activity.generatedComponent()).inject((CalibrationSuccessActivity) activity);
                }
                return;
            }
            case 1: {
                // This branch injects through ActivityAttachable.attach rather than an inject
                // method.
                final InjectableActivity activity = (InjectableActivity) owner;
                if (!activity.injected) {
                    activity.injected = true;
                    ((ActivityAttachable) activity.generatedComponent()).attach((LorveRixActivity) activity);
                }
                return;
            }
            default: {
                // Every kind other than 0 and 1 lands here, so the owner must be an
                // app.ui.base.BaseActivity that is also an InfoActivity.
                final app.ui.base.BaseActivity activity = (app.ui.base.BaseActivity) owner;
                if (!activity.injected) {
                    activity.injected = true;
                    ((InfoActivityInjector) activity.generatedComponent()).injectInfoActivity((InfoActivity) activity);
                }
                return;
            }
        }
    }
}
