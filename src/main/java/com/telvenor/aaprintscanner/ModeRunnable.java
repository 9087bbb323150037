/*
 * Updates the scan screen's finger diagram for a focus outcome. It picks the diagram's animation
 * by the outcome and, for some outcomes, pushes the pending page into the finger view. Nothing
 * happens when the screen has no diagram.
 */
package com.telvenor.aaprintscanner;

// Runnable running UI response for finger placement/focus outcome mode
public final class ModeRunnable implements Runnable {
    public final CaptureController.CaptureSlots outer;
    public final FocusOutcome mode;

    public ModeRunnable(CaptureController.CaptureSlots capSlots, FingerCaptureSession scanSession, FocusOutcome focusMode) {
        this.outer = capSlots;
        this.mode = focusMode;
    }

    @Override
    public final void run() {
        ScanScreen outerScreen = (ScanScreen) outer.outer.screen;
        if (outerScreen.fingerDiagram != null)
            switch (EnumSwitchMaps.$SwitchMap$com$telvenor$aaprintscanner$FocusOutcome[mode.ordinal()]) {
                // The case numbers come from the switch map's entry for the outcome's ordinal, not
                // from the ordinal itself. Here the diagram gets the enter animation, and any
                // pending page is shown once and then cleared. With the reduce-motion option on,
                // the animation is stopped.
                case 1:
                case 2:
                    outerScreen.fingerDiagram.setAnimationType(AnimatedView.AnimationType.Enter);
                    if (outerScreen.currentPage != null) {
                        outerScreen.updateFingerView(outerScreen.currentPage);
                    }
                    outerScreen.currentPage = null;
                    if (AppConfig.CaptureOptions.reduceMotion)
                        outerScreen.fingerDiagram.setAnimating(false);
                    break;
				// Same page hand-off as above, but the diagram is given no animation type and is
				// started.
				case 3:
					if (outerScreen.currentPage != null) {
                        outerScreen.updateFingerView(outerScreen.currentPage);
                    }
					outerScreen.currentPage = null;
					outerScreen.fingerDiagram.setAnimationType(AnimatedView.AnimationType.Null);
                    outerScreen.fingerDiagram.start();
                    break;
                // Every other outcome only resets the animation type and starts the diagram.
                default:
                    outerScreen.fingerDiagram.setAnimationType(AnimatedView.AnimationType.Null);
                    outerScreen.fingerDiagram.start();
                    break;
            }
    }
}
