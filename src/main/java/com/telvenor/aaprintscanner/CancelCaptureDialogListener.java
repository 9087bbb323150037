/*
 * Handles the answer to a cancel-capture dialog: the dialog is dismissed first, and on a confirmed
 * answer a debug entry is logged and the cancel is reported to the external callback of the
 * scanner's activity.
 */
package com.telvenor.aaprintscanner;

import app.strings.StringTable;

public final class CancelCaptureDialogListener implements MessageDialog.DialogResultListener {

	public final ScanView layout;

	public final MessageDialog dialog;

	public CancelCaptureDialogListener(ScanView layout, MessageDialog dialog) {
		super();

		this.layout = layout;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirmed(boolean confirmed) {

		dialog.dismiss();

		if(confirmed) {

			ScanView obj = layout;
			FingerprintScanner fingerprintScanner = obj.scanSession.cache.fingerprintScanner;

			// Same guard and cast as the cancel action in ActionEventHandler; a callback that is
			// not a CallbackHolder throws ClassCastException.
			if(fingerprintScanner != null && fingerprintScanner != obj && fingerprintScanner.callback != null) {

				Cache.Logger2.log(StringTable.get(42357), StringTable.get(42358), Cache.Logger2.LogLevel.ApiDebug, StringTable.get(42356));

				ActivityHandler.CallbackHolder callback = (ActivityHandler.CallbackHolder) fingerprintScanner.callback;

				callback.getActivity().mExternalCallback.onCaptureCanceled();
				ActivityHandler.logActivity();
			}
		}
	}
}
