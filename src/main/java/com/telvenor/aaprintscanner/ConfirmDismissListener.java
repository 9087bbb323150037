/*
 * Passes the dialog answer straight to commitPending on the layout before dismissing, so both a
 * yes and a no reach the layout.
 */
package com.telvenor.aaprintscanner;

public final class ConfirmDismissListener implements MessageDialog.DialogResultListener {

	public final ScanView layout;

	public final MessageDialog dialog;

	public ConfirmDismissListener(ScanView layout, MessageDialog dialog) {

		this.layout = layout;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirmed(boolean confirmed) {

		layout.commitPending(confirmed);
		dialog.dismiss();
	}
}
