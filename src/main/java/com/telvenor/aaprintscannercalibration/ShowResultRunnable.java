package com.telvenor.aaprintscannercalibration;

import android.view.View;

/**
 * Runnable that switches the calibration UI from active capture to result display:
 * dismisses the camera controller, hides the finger panel, shows the result layer and
 * marks the gauge as complete.
 */
public final class ShowResultRunnable implements Runnable {
    public final CalibrationScreen owner;

    public ShowResultRunnable(CalibrationScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // finished is checked and set under the owner's lock, so the camera controller, panel and
        // result-layer switch happens at most once. The gauge lines below still run on every call.
        synchronized (owner) {
            if (!owner.finished) {
                if (owner.cameraController != null) {
                    owner.cameraController.dismiss();
                }
                if (owner.fingerPanel != null) {
                    owner.fingerPanel.setVisibility(View.INVISIBLE);
                }
                if (owner.resultLayer != null) {
                    owner.resultLayer.setVisibility(View.VISIBLE);
                }
                owner.finished = true;
            }
        }
        owner.gauge.complete = true;
        owner.gauge.showComplete(owner.gauge.resultTarget);
    }
}
