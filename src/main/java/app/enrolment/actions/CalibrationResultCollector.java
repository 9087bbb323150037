/*
 * Reacts to each calibration state that the request flow emits. A progress state is ignored, a
 * completed state shows an error dialog, and a starting state opens the success screen and closes
 * the scan screen. The dialog's title, body and action depend on the type of the stored error. All
 * three dialogs use the general help category and the general-other subcategory.
 */
package app.enrolment.actions;

import android.content.Intent;

import app.errors.ApiErrorException;
import app.errors.ErrorMessageException;

import app.strings.NativeCore;
import app.ui2.BaseActivity;

import com.miterel.biometricselfenrolment.presentation.scancalibration.CalibrationSuccessActivity;
import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity;

import app.helpsupport.HelpCategory;
import app.helpsupport.HelpSubCategory;

import kotlin.Unit;

import state.CalibrationState;

public final class CalibrationResultCollector<T> implements kotlinx.coroutines.flow.FlowCollector {
    public final ScanCalibrationActivity activity;
    public CalibrationResultCollector(final ScanCalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(final Object target, final kotlin.coroutines.Continuation continuation) {
        final CalibrationState calibrationState = (CalibrationState) target;
        // InProgress needs no UI change, so it falls straight through to return Unit.
        if (!(calibrationState instanceof CalibrationState.InProgress)) {
            // Despite its name, failed is true for every Completed state. That is the state
            // SendCalibrationErrorContinuation emits with the caught throwable.
            final boolean failed = calibrationState instanceof CalibrationState.Completed;
            final ScanCalibrationActivity activity = this.activity;
            if (failed) {
                final Throwable error = ((CalibrationState.Completed) calibrationState).error;
                // An API error shows the server's errorCode as the title and its errorMessage as
                // the body, with NavigationAction as the dialog action.
                if (error instanceof ApiErrorException) {
                    final ApiErrorException apiError = (ApiErrorException) error;
                    final String title = apiError.errorCode;
                    final String detail = apiError.errorMessage;
                    final int category = HelpCategory.GENERAL.getId();
                    final int subCategory = HelpSubCategory.GENERAL_OTHER.getId();
                    BaseActivity.showDialog(activity, null, null, title, detail, null, new NavigationAction(activity, 0), null, null, true,
                            new Integer(category), new Integer(subCategory), null, 26323);
                } else if (error instanceof ErrorMessageException) {
                    // A message error uses a fixed string resource as the title and passes
                    // FinishAction as the action.
                    final String string = activity.getString(2131953328);
                    final String message = ((ErrorMessageException) error).errorMessage;
                    final int category = HelpCategory.GENERAL.getId();
                    final int subCategory = HelpSubCategory.GENERAL_OTHER.getId();
                    BaseActivity.showDialog(activity, null, null, string, message, null, new FinishAction(activity, 0), null, null, true,
                            new Integer(category), new Integer(subCategory), null, 26323);
                } else {
                    final String string = activity.getString(2131953328);
                    String message;
                    // Falls back to a fixed text when the error is null or has no message, so the
                    // dialog body is never null.
                    if (error == null || (message = error.getMessage()) == null) {
                        message = NativeCore.d(1360423674);
                    }
                    final int category = HelpCategory.GENERAL.getId();
                    final int subCategory = HelpSubCategory.GENERAL_OTHER.getId();
                    BaseActivity.showDialog(activity, null, null, string, message, null, new ScreenAction(activity, 0), null, null, true,
                            new Integer(category), new Integer(subCategory), null, 26323);
                }
            } else {
                // Any state that is not InProgress, Completed or Starting throws, so a new
                // CalibrationState subtype must be handled here.
                if (!(calibrationState instanceof CalibrationState.Starting)) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                // Finishing right after starting the success screen takes the scan screen off the
                // back stack.
                activity.startActivity(new Intent(activity, CalibrationSuccessActivity.class));
                activity.finish();
            }
        }
        // Returned at once; nothing in this collector suspends.
        return Unit.INSTANCE;
    }
}
