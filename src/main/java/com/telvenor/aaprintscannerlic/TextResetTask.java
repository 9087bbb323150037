package com.telvenor.aaprintscannerlic;

import app.strings.NativeCore;

/**
 * Restores the lock panel text and, when a listener is set, resets the action button. The listener
 * must be a LockListener or the cast throws.
 */
public final class TextResetTask implements Runnable {
	public final LicenseTextPanel.PanelTextTask owner;

	public TextResetTask(LicenseTextPanel.PanelTextTask controller) {
		owner = controller;
	}
	
	@Override
	public final void run() {
		LicenseTextPanel lockView = owner.lockView;
		lockView.setText(NativeCore.d(1358992351));
		
		LicenseTextPanel.LockListener listener = lockView.listener;
		if(listener != null) {
			LockListener ll = (LockListener)listener;
			
			LicenseView.showSendState(ll.licenseView);
		}
	}
}
