/*
 * Answers the preview layout's dialog: the dialog is dismissed first, and a confirmed answer is
 * forwarded to the layout's action callback as a Mail key action.
 */
package com.telvenor.aaprintscanner;

public final class DialogCallback implements MessageDialog.DialogResultListener {

	public final PreviewLayout layout;

	public DialogCallback(PreviewLayout layout) {

		this.layout = layout;
	}

	@Override
	public final void onConfirmed(boolean confirmed) {

		PreviewLayout obj = layout;

		obj.dialog.dismiss();

		if(confirmed) {

			TelephonyHelper.ActionCallback actionCallback = obj.actionCallback;
			// actionCallback is used without a null check, so a confirmed answer needs it set.
			actionCallback.onKeyAction(PaymentMethodFragment.ButtonType.Mail);
		}
	}
}
