/*
 * Runnable that puts the PhaseRunner's ScanScreen2 into the WaitForStart phase by calling
 * setPhase.
 */
package com.telvenor.aaprintscanner;

public final class WaitForStartTask implements Runnable {
    public final ScanScreen2.PhaseRunner owner;

    public WaitForStartTask(ScanScreen2.PhaseRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ScanScreen2.PhaseRunner parent = this.owner;
        parent.screen.setPhase(ScanScreen2.Phase.WaitForStart);
    }
}
