/*
 * Starts a recapture of the current session's steps on the scan screen. It highlights each gallery
 * entry whose state shares an owner with a step's state, then signals the torch listener with
 * true. It then resets the result view into recapture mode, disables the panel toggle and opens
 * the menu if the panel is hidden. Only after all that does it start the scan with the given job.
 * Nothing happens unless both the session and its steps exist.
 */
package com.telvenor.aaprintscanner;

public final class FingerMatcher implements Runnable {

	public final CaptureController.CaptureSlots owner;
	public final FingerCaptureSession job;

	public FingerMatcher(CaptureController.CaptureSlots captureSlots, FingerCaptureSession job) {
		this.owner = captureSlots;
		this.job = job;
	}

	@Override
	public final void run() {
		ScanScreen screen = (ScanScreen) owner.outer.screen;

		CaptureSession session = screen.session.currentSession();
		if (session != null) {
			CaptureStep[] steps = session.steps;
			if (steps != null) {
				ScanState2[] states = session.states;
				int i = 0;
				for (int leng = steps.length; i < leng; ++i) {
					ScanState2[] ithStepSubStates = steps[i].getStates();
					int subIndex = 0;
					for (int subLength = ithStepSubStates.length; subIndex < subLength; ++subIndex) {
						// Owners are compared by reference. With 3 steps of 2 states each and 10
						// session states, 60 comparisons run. An index that matches more than once
						// just repeats the same calls.
						for (int stateIndex = 0; stateIndex < states.length; ++stateIndex) {
							if (ithStepSubStates[subIndex].owner == states[stateIndex].owner) {
								ActionHost host = screen.galleryHost;
								// isValid guards the index before entries and cards are read. A
								// null card means only the entry's highlight is set.
								if (host.isValid(stateIndex)) {
									ActionHost.Entry it = host.entries.get(stateIndex);
			                        it.setHighlighted(true);
			                        FpGalleryImageCard sl = host.cards.get(stateIndex);
			                        if (sl != null) {
			                           sl.setDisplayable(it);
			                        }
								}
							}
						}
					}
				}

				ActivityHandler.TorchMode.Listener cb = screen.torchListener;
				if (cb != null) {
					((TorchToggleListener) cb).onTorchChanged(true);
				}

				screen.resultView.resetFingers();
				screen.resultView.setIsRecapturing(true);
				screen.sheetView.refresh();

				ScanLayout layout = screen.scanPanel;
				layout.toggle.enabled = false;
				screen.session.bindLayout(layout, true);
				screen.scanPanel.setToggleState(true);

				if (!screen.panelShown) {
					screen.scanPanel.performAction(MenuButton.ButtonType.Menu);
				}

				screen.startScan(this.job);
			}
		}
	}
}
