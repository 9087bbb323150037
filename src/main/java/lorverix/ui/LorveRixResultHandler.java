/*
 * Turns a passport scan outcome code into the next step for LorveRixActivity: code 0 processes a
 * non-null session, 6 arranges a confirm dialog, 3 moves to another screen, and 4 either processes
 * the session or returns to the intro. For 3 and 4, isNfcForced picks the choice. Other codes, and
 * code 0 with a null session, do nothing.
 */
package lorverix.ui;

import android.content.Intent;

import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import app.api.errors.ErrorCodeException;
import app.dialogs.ConfirmDialog;
import app.docreader.ScanSession;
import app.enrolment.actions.NavigationAction;
import app.enrolment.actions.ScreenAction;
import app.listeners.BaseEventHandler;
import app.observers.DialogLifecycleObserver;
import app.ui2.DocumentErrorType;

public final class LorveRixResultHandler extends BaseEventHandler {

    public final LorveRixActivity activity;


    @Override
    public final void deliver(
            final int i,
            final ScanSession scanSession,
            final ErrorCodeException errorCodeException) {

        final LorveRixActivity activity = this.activity;

        if (i != 0) {
            if (i == 6) {
                final ConfirmDialog scanErrDialog =
                        new ConfirmDialog(new ScreenAction(activity, 1), new NavigationAction(activity, 1));

                final String tag = ConfirmDialog.class.getSimpleName();

                // The dialog is not shown here: ShowDialogAction carries the show, tagged with the
                // dialog's simple class name, and the DialogLifecycleObserver added to the
                // activity's lifecycle receives it.
                final DialogLifecycleObserver dialogObserver =
                        new DialogLifecycleObserver(
                                activity,
                                new ShowDialogAction(scanErrDialog, activity, tag));

                activity.getLifecycle()
                        .addObserver(dialogObserver);
                return;
            }
            if (i == 3) {
                // Without forced NFC the user goes to passport details, and with it to the intro
                // scan screen; finish follows either start, so this activity leaves the back
                // stack.
                if (!activity.isNfcForced()) {
                    activity.startActivity(new Intent(activity, PassportDetailsActivity.class));
                    activity.finish();
                    return;
                }
                activity.startActivity(new Intent(activity, IntroLorveRixActivity.class));
                activity.finish();
                return;
            }
            if (i == 4) {
                // Without forced NFC the session is still processed, with 6; with forced NFC the
                // intro is shown with NFC_ERROR.
                if (!activity.isNfcForced()) {
                    LorveRixActivity.processScanResult(activity, scanSession, 6);
                    return;
                }
                activity.navigateToIntroWithError(DocumentErrorType.NFC_ERROR);
                return;
            }
        } else if (scanSession != null) {
            LorveRixActivity.processScanResult(activity, scanSession, 4);
        }
    }

    public LorveRixResultHandler(final LorveRixActivity activity) {
        super();
        this.activity = activity;
    }


}
