/*
 * Runnable that sets the capture activity's signal icon to a given index, skipping the update once
 * the activity is no longer active.
 */
package com.ralnevio.documentreader.api;

public final class CaptureStateRunnable implements Runnable {

    public final FlashRunnable owner;
    public final int index;

    public CaptureStateRunnable(FlashRunnable owner, int i) {
        this.owner = owner;
        this.index = i;
    }

    @Override
    public final void run() {
        CaptureActivity3 activity = this.owner.activity;
        // Activity state is checked when the runnable executes, not when it is created, so a late
        // run after deactivation does nothing.
        if (activity.isActive) {
            BleScanActivity.setSignalIcon(activity.binding.signalIcon, this.index);
        }
    }
}
