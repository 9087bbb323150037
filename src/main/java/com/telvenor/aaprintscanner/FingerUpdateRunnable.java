/*
 * Marks the given fingers as captured on the scan screen's finger map, sets the next target finger
 * and then asks the map to redraw. The list edits and the target change are made while holding the
 * map's lock, so other code locking the same map sees them together. The redraw request is made
 * after the lock is released.
 */
package com.telvenor.aaprintscanner;

public final class FingerUpdateRunnable implements Runnable{
    public final CaptureController.CaptureSlots outer;
    public final FingerId[] fingers;
    public final FingerId targetFinger;

    public FingerUpdateRunnable(CaptureController.CaptureSlots captureSlots, FingerId[] fingers, FingerId targetFinger) {
        this.outer = captureSlots;
        this.fingers = fingers;
        this.targetFinger = targetFinger;
    }

    @Override public final void run() {
        ScanScreen screen = (ScanScreen) outer.outer.screen;
        FingerId[] fingers = this.fingers;
        FingerId targetFinger = this.targetFinger;
        AnimatedView diagram = screen.fingerDiagram;
        // With no diagram, or a diagram without an overlay, the run does nothing.
        if (diagram != null) {
            FingerMapView fingerMap = diagram.overlay;
            if (fingerMap != null) {
                synchronized (fingerMap) {
                    // Move each given finger from the remaining list to the completed list
                    for (int i = 0; i < fingers.length; i++) {
                        if (FingerMapView.contains(fingers[i], fingerMap.fingerIds)) {
                            for (int j = 0; j < fingerMap.fingerIds.size(); j++) {
                                if (fingers[i] == fingerMap.fingerIds.get(j)) {
                                    fingerMap.fingerIds.remove(j);
                                }
                            }
                        }
                        // Adds the finger only when contains reports it absent, so running again
                        // with the same fingers adds no duplicates.
                        if (!FingerMapView.contains(fingers[i], fingerMap.completedFingers)) {
                            fingerMap.completedFingers.add(fingers[i]);
                        }
                    }
                    // Set inside the same lock as the list edits, so the new target never appears
                    // alongside the old lists.
                    fingerMap.setTargetFinger(targetFinger);
                }
                fingerMap.invalidate();
            }
        }
    }
}
