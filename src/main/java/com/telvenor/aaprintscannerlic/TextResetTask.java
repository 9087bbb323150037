package com.telvenor.aaprintscannerlic;

import app.strings.NativeCore;

/**
 * Restores the lock panel text and, when a listener is set, resets the action button. The listener
 * must be a LockListener or the cast throws.
 */
public final class TextResetTask implements Runnable {
	public final LockView.PanelTextTask owner;

	public TextResetTask(LockView.PanelTextTask controller) {
		owner = controller;
	}
	
	@Override
	public final void run() {
		LockView lockView = owner.lockView;
		lockView.setText(NativeCore.d(1358992351));
		
		LockView.PanelListener listener = lockView.listener;
		if(listener != null) {
			LockListener ll = (LockListener)listener;
			
			LicenseView.resetActionButton(ll.licenseView);
		}
	}
}
