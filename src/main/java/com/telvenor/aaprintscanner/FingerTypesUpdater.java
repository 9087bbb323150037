/*
 * Refreshes the scan screen after finger types change. It redraws the sheet, passes the session's
 * finger list to the result view and clears its selection. It then moves a Rescanning status to
 * Processing and signals any torch listener with false.
 */
package com.telvenor.aaprintscanner;

public final class FingerTypesUpdater implements Runnable {

	public final CaptureController.CaptureSlots owner;

	public FingerTypesUpdater(CaptureController.CaptureSlots captureSlots, FingerCaptureSession job) {
		this.owner = captureSlots;
	}

	@Override
	public final void run() {
	      ScanScreen screen = (ScanScreen) owner.outer.screen;

	      screen.sheetView.refresh();
	      if (screen.resultView != null) {
	         CaptureController.CaptureSlots session = screen.session;
	         FingerId[] types;
	         // The fingers reference is read under session.lock, the same lock other users of
	         // session take. The array is handed on after the lock is released.
	         synchronized (session.lock) {
	            types = session.fingers;
	         }
	         screen.resultView.setFingerTypes(types);
	         screen.resultView.clearSelection();
	         // Only Rescanning is changed; any other status stays as it is.
	         if (screen.resultView.getStatus() == IFingerCaptureView.ScanState.Rescanning) {
	            screen.resultView.setStatus(IFingerCaptureView.ScanState.Processing);
	         }
	      }

	      ActivityHandler.TorchMode.Listener cg = screen.torchListener;
	      if (cg != null) {
	         ((TorchToggleListener)cg).onTorchChanged(false);
	      }
	   }
}
