/*
 * Receives each CalibrationState from the splash update flow and acts on the SplashActivity. An
 * in-progress state is ignored. A starting state carries the update status and leads either to
 * home navigation or to an update dialog. A completed state carries the error and selects timeout
 * handling, the service-unavailable screen or home. Any other state navigates home with the stored
 * maintenance value.
 */
package app.injection;

import app.ui2.ActivityDialogs;
import app.ui2.BaseActivity;

import android.content.Intent;

import com.miterel.biometricselfenrolment.domain.model.UpdateStatus;
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity;
import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;

import kotlin.Unit;

import app.errors.GatewayTimeoutException;
import app.errors.ServiceUnavailableException;

import state.CalibrationState;

/** Handles the result of the update check: shows an update prompt, moves on, or reacts to the failure. */
public final class UpdateStatusCollector<T> implements kotlinx.coroutines.flow.FlowCollector {

    public final SplashActivity activity;

    public UpdateStatusCollector(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        CalibrationState state = (CalibrationState) obj;
        // CheckForUpdatesContinuation emits this state first, and there is nothing to act on yet.
        if (state instanceof CalibrationState.InProgress) {
            return Unit.INSTANCE;
        } else if (state instanceof CalibrationState.Starting) {
            // data is the result of checkForUpdate; a null status does nothing, and the splash
            // screen stays as it is.
            UpdateStatus updateStatus = (UpdateStatus) ((CalibrationState.Starting) state).data;
            Integer buttonText = 2131952013;
            Integer title = 2131952012;
            if (updateStatus != null) {
                // Stored on the activity so that ActivityCallbackAction case 0 and the fallback
                // branch below can later pass it to navigateHome.
                this.activity.scheduledMaintenance = updateStatus.getScheduledMaintenance();
                if (!updateStatus.getUpdate()) {
                    ActivityDialogs.navigateHome(this.activity, null, this.activity.scheduledMaintenance, null, 46);
                } else if (updateStatus.getMandatory()) {
                    SplashActivity splashActivity = this.activity;
                    final String updateUrl = updateStatus.getUpdateUrl();
                    // Mandatory update: the dialog offers only the action that opens the update
                    // URL, with no second button.
                    BaseActivity.showDialog(splashActivity, title, 2131952010, null, null, buttonText, new OpenMandatoryUpdateAction(splashActivity, updateUrl), null, null, true, null, null, null, 31948);
                } else {
                    SplashActivity splashActivity = this.activity;
                    final String updateUrl = updateStatus.getUpdateUrl();
                    // Optional update: the dialog has a second button, which runs
                    // ActivityCallbackAction case 0 and navigates home the same way as the
                    // no-update path.
                    BaseActivity.showDialog(splashActivity, title, 2131952011, null, null, buttonText, new OpenUrlAction(splashActivity, updateUrl), 2131953451, new ActivityCallbackAction(splashActivity, 0), false, null, null, null, 32012);
                }
            }

        } else if (state instanceof CalibrationState.Completed) {

            Throwable throwable = ((CalibrationState.Completed) state).error;
            if (throwable instanceof GatewayTimeoutException) {
                this.activity.handleTimeout();
            } else if (throwable instanceof ServiceUnavailableException) {
                final Intent intent = new Intent(this.activity, ServiceNotAvailableActivity.class);
                // NEW_TASK together with CLEAR_TASK starts the screen in a new task and removes
                // the existing activities; finish also closes the splash screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                // Any other error, including a null one, navigates home without the maintenance
                // value.
                ActivityDialogs.navigateHome(this.activity, null, null, null, 62);
            }
        } else {
            ActivityDialogs.navigateHome(this.activity, null, this.activity.scheduledMaintenance, null, 46);
        }
        return Unit.INSTANCE;
    }
}
