/*
 * When a dialog closes, commits the layout's pending state as accepted unless the layout marks the
 * commit as deferred.
 */
package com.telvenor.aaprintscanner;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

	public final ScanView layout;

	public DismissListener(ScanView layout) {

		this.layout = layout;
	}

	@Override
	public final void onDismiss(DialogInterface it) {

		ScanView obj = layout;

		if(!obj.isDeferred) {
			obj.commitPending(true);
		}
	}
}
