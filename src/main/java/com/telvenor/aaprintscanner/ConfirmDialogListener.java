/*
 * Dismisses its dialog and, only when the user confirmed, runs the ScanView cancel-pressed handler
 * on the stored layout.
 */
package com.telvenor.aaprintscanner;

public final class ConfirmDialogListener implements MessageDialog.DialogResultListener {

	public final ScanView layout;

	public final MessageDialog dialog;

	public ConfirmDialogListener(ScanView layout, MessageDialog dialog) {

		this.layout = layout;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirmed(boolean confirmed) {

		dialog.dismiss();

		if(confirmed) {

			ScanView.onCancelPressed(layout);
		}
	}

}
