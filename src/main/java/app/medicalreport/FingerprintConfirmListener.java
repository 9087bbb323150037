/*
 * Dialog click listener that runs the given action on every click, ignoring which button or index
 * the dialog reports.
 */
package app.medicalreport;

import android.content.DialogInterface;

import app.ui2.ActivityAction;

public final class FingerprintConfirmListener implements DialogInterface.OnClickListener {

    public final ActivityAction onConfirm;

    public FingerprintConfirmListener(ActivityAction action) {
        this.onConfirm = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        onConfirm.invoke();
    }
}
